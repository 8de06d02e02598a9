/*
 * Phone-number sign-in screen: the user enters a number, requests an SMS code and logs in with
 * that code. getCodeNew and attemptRegisterNew take a View, validate the trimmed number into
 * mPhone, and send requests through BaseActivity.doRequest. On a successful login, the callback
 * saves the account to AppSession and an EaseUser contact through DemoHelper. initView makes the
 * agreement text a link and lets a checkbox switch password masking. Touching the root layout
 * pulls focus from both input fields and hides the keyboard, and the keyboard is also hidden
 * before the login request goes out.
 */
package com.elterel.student.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.DemoHelper;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.meta.callbak.SmsValidateCodeCallback;
import com.elterel.student.meta.callbak.UserLoginCallback;
import com.elterel.student.meta.req.SmsValidateCode;
import com.elterel.student.meta.req.UserLogin;
import com.elterel.student.meta.req.UserRegister;
import com.elterel.student.meta.resp.UserLoginResp;
import com.elterel.student.util.IntentUtil;
import com.hyphenate.easeui.domain.EaseUser;

import retrofit2.Response;

/**
 * 手机号快捷登录
 */
public class RegisterWithPhoneActivity extends BaseActivity {
    /**
     * Holds the number from the latest getCodeNew or attemptRegisterNew call. MyUserLoginCallback
     * keeps the number it was created with; UserRegisterCallback reads it when the response arrives.
     */
    private String mPhone = "";
    /**
     * Trimmed SMS code from the last attemptRegisterNew call; the login and registration builders
     * send it with mPhone.
     */
    private String mCode = "";
    private EditText mEtPassword;
    private String mPassword;
    private CheckBox mCbPwd;
    /**
     * Passed to SmsValidateCodeCallback with every code request; this class only looks it up and
     * passes it on.
     */
    private TextView mBtnGetCode;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvAgreement;
    private LinearLayout mLlRegisterWithPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_with_phone);
        getToolbar().setNavigationIcon(R.drawable.ic_back);
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        // The centred title is drawn in black on this screen.
        tvCenterTitle.setTextColor(Color.BLACK);

        // initView depends on setContentView having run, because every lookup in it searches that
        // layout.
        initView();
    }

    private void initView() {
        mBtnGetCode = (TextView) findViewById(R.id.btn_get_code_new);
        mEtPhone = (EditText) findViewById(R.id.et_phone_new);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtCode = (EditText) findViewById(R.id.et_code_new);
        mTvAgreement = (TextView) findViewById(R.id.tv_agreement_new);
        mLlRegisterWithPhone = (LinearLayout) findViewById(R.id.ll_register_with_phone);
        // A single MyUrlSpan spans the whole agreement string, so a tap anywhere on it opens the
        // link; append adds it after any text the layout already set.
        MyUrlSpan myUrlSpan = new MyUrlSpan("https://agreement.example/healthy/profile/xieyi");
        String str = "《作业问问注册协议》";
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(myUrlSpan, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAgreement.append(spannableString);
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());//这一句是必须要的，不加不能响应点击事件
        mCbPwd = (CheckBox) findViewById(R.id.cb_pwd);
        mCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it.
                TransformationMethod method = isChecked ?
                        HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance();
                mEtPassword.setTransformationMethod(method);
                // Puts the cursor after the last character, so for a six-character password the
                // selection becomes 6 and typing continues at the end.
                mEtPassword.setSelection(mEtPassword.getText().toString().length());
            }
        });
        // A touch on the background layout closes the keyboard and removes focus from the input
        // fields.
        mLlRegisterWithPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The layout is made focusable, including in touch mode, so requestFocus can move
                // focus onto it and away from the inputs.
                mLlRegisterWithPhone.setFocusable(true);
                mLlRegisterWithPhone.setFocusableInTouchMode(true);
                mLlRegisterWithPhone.requestFocus();
                mEtPhone.clearFocus();
                mEtCode.clearFocus();
                // Both windows are asked to hide the keyboard, one for each field, because either
                // field may have opened it.
                InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);
                manager.hideSoftInputFromWindow(mEtCode.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so it still reaches the layout's
                // normal handling.
                return false;
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param v view
     */
    public void getCodeNew(View v) {
        // The number is trimmed here, as in attemptRegisterNew.
        mPhone = mEtPhone.getText().toString().trim();
        // The first failing check shows its toast and returns, so an empty or badly formed number
        // never triggers a request.
        if (StringUtil.isEmpty(mPhone)) {
            CustomToast.shortShow(R.string.error_incorrect_account);
            return;
        }
        if (!StringUtil.isMobileNO(mPhone)) {
            CustomToast.shortShow(R.string.error_invalid_phone);
            return;
        }
        doSmsValidateCodeReq();
    }

    /**
     * 发送获取验证码请求
     */
    private void doSmsValidateCodeReq() {
        SmsValidateCode smsValidateCodeReq = new SmsValidateCode();
        // Sends the number stored in mPhone by getCodeNew rather than reading the field again.
        smsValidateCodeReq.setServnum(mPhone);
        smsValidateCodeReq.setIsdryrun("true");
        // The get-code view goes to the callback along with this activity; what happens to it is
        // up to SmsValidateCodeCallback.
        doRequest(smsValidateCodeReq, new SmsValidateCodeCallback(this, mBtnGetCode));
    }


    /**
     * 注册
     *
     * @param v view
     */
    public void attemptRegisterNew(View v) {
        // Number and code are trimmed before checking; the checks stop at the first failure, so a
        // valid number with an empty code fails at the third check.
        mPhone = mEtPhone.getText().toString().trim();
        mPassword = mEtPassword.getText().toString();
        mCode = mEtCode.getText().toString().trim();
        if (StringUtil.isEmpty(mPhone)) {
            CustomToast.shortShow(R.string.error_incorrect_account);
            return;
        }
        if (!StringUtil.isMobileNO(mPhone)) {
            CustomToast.shortShow(R.string.error_invalid_phone);
            return;
        }

        if (StringUtil.isEmpty(mCode)) {
            CustomToast.shortShow(R.string.error_incorrect_code);
            return;
        }

        // The keyboard is closed before the progress dialog and the request start.
        hideSoftInput();
        doUserloginReq();
    }

    /**
     * 发送注册请求
     */
    private void doUserRegisterReq() {
        // Registration request from mPhone and mCode; its callback reads mPhone again when the
        // reply comes back.
        showProgressDialog(false);
        UserRegister userRegisterReq = new UserRegister();
        userRegisterReq.setServnum(mPhone);
        userRegisterReq.setSmsverifycode(mCode);
        userRegisterReq.setUsertype("1");
        doRequest(userRegisterReq, new UserRegisterCallback(this));
    }

    private void doUserloginReq() {
        showProgressDialog(true);
        UserLogin userLoginReq = new UserLogin();
        // Login type and user type are fixed values; the number and code are the ones validated in
        // attemptRegisterNew.
        userLoginReq.setLogintype("11");
        userLoginReq.setServnum(mPhone);
        userLoginReq.setSmsverifycode(mCode);
        userLoginReq.setUsertype("1");
        // Each request gets a new callback, which copies mPhone while it is constructed.
        doRequest(userLoginReq, new MyUserLoginCallback(this));
    }

    /**
     * Base for clickable spans drawn in the link colour without an underline; subclasses provide
     * onClick.
     */
    public abstract class ClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Set after super so that it replaces the default link styling.
            ds.setColor(Color.parseColor("#9fd593"));
            // 去掉下划线
            ds.setUnderlineText(false);
        }

        @Override
        public abstract void onClick(View widget);
    }

    /**
     * Hook from BaseActivity; this screen answers true.
     */
    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    /**
     * Uses UserLoginCallback's handling for the registration reply and adds account and contact
     * saving.
     */
    private class UserRegisterCallback extends UserLoginCallback {
        public UserRegisterCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
        }


        @Override
        public void save2Preferences(UserLoginResp.Response_Body response_body) {
            super.save2Preferences(response_body);
            // mPhone is read when the reply is handled, so whatever number the activity then holds
            // is stored.
            AppSession.setSerAccount(mPhone);

            EaseUser user = new EaseUser(response_body.getUserid());
            // When StringUtil.isEmpty reports no head URL, the default drawable's resource id,
            // turned into a string, becomes the avatar.
            user.setAvatar(StringUtil.isEmpty(response_body.getHeadurl()) ? String.valueOf(R.drawable.icon_default_baby) :
                    response_body.getHeadurl());
            //保存家长环信id
            DemoHelper.getInstance().saveContact(user);
            //保存家长头像信息
            DemoHelper.getInstance().setCurrentUserAvatar(StringUtil.isEmpty(response_body.getHeadurl()) ? String.valueOf(R.drawable.icon_default_baby) :
                    response_body.getHeadurl());
            DemoHelper.getInstance().setCurrentUserName(response_body.getUserid());
        }

    }

    /**
     * Callback for the SMS-code login request sent by doUserloginReq.
     */
    private class MyUserLoginCallback extends UserLoginCallback {
        /**
         * Initialized during construction, so it keeps the number this login was sent for, even if
         * mPhone is replaced before the reply.
         */
        private final String mLoginPhone = mPhone;

        public MyUserLoginCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            Log.e("测试登录", "成功");
        }

        @Override
        public void onResponseFailure(String code, String msg) {
            super.onResponseFailure(code, msg);
        }

        @Override
        public void save2Preferences(UserLoginResp.Response_Body response_body) {
            super.save2Preferences(response_body);
            // Uses the captured number rather than the current mPhone.
            AppSession.setSerAccount(mLoginPhone);

            EaseUser user = new EaseUser(response_body.getUserid());
            user.setAvatar(StringUtil.isEmpty(response_body.getHeadurl()) ? String.valueOf(R.drawable.icon_default_baby) :
                    response_body.getHeadurl());
            //保存家长环信id
            DemoHelper.getInstance().saveContact(user);
            //保存家长头像信息
            DemoHelper.getInstance().setCurrentUserAvatar(StringUtil.isEmpty(response_body.getHeadurl()) ? String.valueOf(R.drawable.icon_default_baby) :
                    response_body.getHeadurl());
            // The contact, the avatar and the current user name are all tied to the user id from
            // the reply.
            DemoHelper.getInstance().setCurrentUserName(response_body.getUserid());
        }
    }

    /**
     * Link span for the agreement text.
     */
    @SuppressLint("ParcelCreator")
    public class MyUrlSpan extends URLSpan {

        public MyUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            // Opens the span's URL through IntentUtil with a fixed title, then clears focus from
            // the tapped view.
            IntentUtil.sendWebIntent(RegisterWithPhoneActivity.this, getURL(), "注册协议");
            widget.clearFocus();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super sets the default link colour and underline first, so both overrides must come
            // after it.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#9fd593"));
            ds.setUnderlineText(false);
        }
    }

}
