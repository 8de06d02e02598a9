/*
 * Screen where a user enters a phone number, asks for an SMS code and then signs in with that
 * code. getCodeNew and attemptRegisterNew take a View, check the trimmed number, and store it in
 * mPhone. They send requests through BaseActivity.doRequest; on a successful login, the callback
 * records the account and an EaseUser contact through AppSession and DemoHelper. initView turns
 * the agreement text into a tappable link and lets a checkbox switch the password field between
 * masked and plain text. Back opens LoginActivity instead of only closing this screen.
 */
package com.elterel.student.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
public class RegisterActivityTest extends BaseActivity {
    /**
     * Holds the number from the latest getCodeNew or attemptRegisterNew call. MyUserLoginCallback
     * keeps the number it was created with; UserRegisterCallback reads it when the response arrives.
     */
    private String mPhone = "";
    /**
     * Trimmed SMS code from the last attemptRegisterNew call; the login and registration builders
     * both send it together with mPhone.
     */
    private String mCode = "";
    private EditText mEtPassword;
    private String mPassword;
    private CheckBox mCbPwd;
    /**
     * Handed to SmsValidateCodeCallback with each code request; this class only looks it up and
     * passes it on.
     */
    private Button mBtnGetCode;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_with_phone);
        getToolbar().setNavigationIcon(R.drawable.ic_back);
        getToolbar().setBackgroundColor(Color.parseColor("#fd8cb8"));
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        // The centred title is made white so it stands out against the toolbar background colour
        // set just above.
        tvCenterTitle.setTextColor(Color.WHITE);

        // initView must run after setContentView, because every findViewById in it searches the
        // layout set there.
        initView();
    }

    private void initView() {
        mBtnGetCode = (Button) findViewById(R.id.btn_get_code_new);
        mEtPhone = (EditText) findViewById(R.id.et_phone_new);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtCode = (EditText) findViewById(R.id.et_code_new);
        mTvAgreement = (TextView) findViewById(R.id.tv_agreement_new);
        // One MyUrlSpan covers the whole agreement string, so a tap anywhere on it opens the link;
        // append keeps any text the layout already gave the view and adds the link after it.
        MyUrlSpan myUrlSpan = new MyUrlSpan("https://agreement.example/healthy/profile/xieyi");
        String str = "《作业问问注册协议》";
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#9fd593"));
        spannableString.setSpan(myUrlSpan, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);;
        mTvAgreement.append(spannableString);
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());//这一句是必须要的，不加不能响应点击事件
        mCbPwd = (CheckBox) findViewById(R.id.cb_pwd);
        mCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                TransformationMethod method = isChecked ?
                        HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance();
                mEtPassword.setTransformationMethod(method);
                // Moves the cursor after the last character, so for a six-character password the
                // selection index becomes 6 and typing continues at the end after the toggle.
                mEtPassword.setSelection(mEtPassword.getText().toString().length());
            }
        });
    }

    private CharSequence showTextWithColor(String str, int color) {
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, 0, str.indexOf(""), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 获取验证码
     *
     * @param v view
     */
    public void getCodeNew(View v) {
        // The number is trimmed here, as in attemptRegisterNew.
        mPhone = mEtPhone.getText().toString().trim();
        // An empty number and a number StringUtil.isMobileNO rejects each get their own toast and
        // return, so no request is sent for them.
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
        // The request reads the already validated number from mPhone rather than reading the field
        // again.
        smsValidateCodeReq.setServnum(mPhone);
        smsValidateCodeReq.setIsdryrun("true");
        // This activity and the get-code button go to the callback; what happens to the button is
        // up to SmsValidateCodeCallback.
        doRequest(smsValidateCodeReq, new SmsValidateCodeCallback(this, mBtnGetCode));
    }


    /**
     * 注册
     *
     * @param v view
     */
    public void attemptRegisterNew(View v) {
        // Number and code are trimmed before the checks; the first check that fails shows its
        // toast and returns, so a valid number with a blank code only reaches the third check.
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

        // Only reached when all three checks pass.
        doUserloginReq();
    }

    /**
     * 发送注册请求
     */
    private void doUserRegisterReq() {
        // Builds a registration request from mPhone and mCode; unlike the login path, its callback
        // reads mPhone again when the response arrives.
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
        // Login type and user type are fixed values; the number and code come from the fields set
        // in attemptRegisterNew.
        userLoginReq.setLogintype("11");
        userLoginReq.setServnum(mPhone);
        userLoginReq.setSmsverifycode(mCode);
        userLoginReq.setUsertype("1");
        // A fresh callback is made for each request, and it copies mPhone while being constructed.
        doRequest(userLoginReq, new MyUserLoginCallback(this));
    }

    /**
     * Base for clickable spans that are drawn in white; subclasses supply onClick.
     */
    public abstract class ClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The colour is set after super so it replaces the default link colour.
            ds.setColor(ContextCompat.getColor(RegisterActivityTest.this, R.color.white));
        }

        @Override
        public abstract void onClick(View widget);
    }

    /**
     * Hook from BaseActivity; this screen answers false.
     */
    @Override
    protected boolean isStatusBarTransparent() {
        return false;
    }

    /**
     * Reuses UserLoginCallback's response handling for the registration request and adds account
     * and contact saving.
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
            // Reads mPhone when the response is handled, so it stores whatever number the activity
            // holds at that moment.
            AppSession.setSerAccount(mPhone);

            EaseUser user = new EaseUser(response_body.getUserid());
            // When StringUtil.isEmpty reports no head URL, the default drawable's resource id,
            // turned into a string, is used as the avatar.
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
     * Callback for the SMS-code login sent by doUserloginReq.
     */
    private class MyUserLoginCallback extends UserLoginCallback {
        /**
         * Field initializers run during construction, so this keeps the number of the request the
         * callback was made for, even if mPhone is replaced before the reply.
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
            // Saves the number captured at construction, not the current mPhone.
            AppSession.setSerAccount(mLoginPhone);

            EaseUser user = new EaseUser(response_body.getUserid());
            user.setAvatar(StringUtil.isEmpty(response_body.getHeadurl()) ? String.valueOf(R.drawable.icon_default_baby) :
                    response_body.getHeadurl());
            //保存家长环信id
            DemoHelper.getInstance().saveContact(user);
            //保存家长头像信息
            DemoHelper.getInstance().setCurrentUserAvatar(StringUtil.isEmpty(response_body.getHeadurl()) ? String.valueOf(R.drawable.icon_default_baby) :
                    response_body.getHeadurl());
            // The contact, the current-user avatar and the current user name are all keyed to the
            // same user id from the response.
            DemoHelper.getInstance().setCurrentUserName(response_body.getUserid());
        }
    }

    /**
     * Span that makes the agreement text a link to its URL.
     */
    @SuppressLint("ParcelCreator")
    public class MyUrlSpan extends URLSpan {

        public MyUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            // Opens the span's own URL through IntentUtil with a fixed title, then takes focus
            // away from the tapped view.
            IntentUtil.sendWebIntent(RegisterActivityTest.this, getURL(), "注册协议");
            widget.clearFocus();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link colour and underline, so both changes have to come
            // after it to take effect.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#9fd593"));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Back is consumed and opens LoginActivity instead of just closing this screen; other keys go
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent(this, LoginActivity.class);
            // Passes on the launch extras; a missing eventCode becomes -1 and a missing eventName
            // becomes null.
            intent.putExtra("eventCode", getIntent().getIntExtra("eventCode", -1));
            intent.putExtra("eventName", getIntent().getStringExtra("eventName"));
            startActivity(intent);
            // finish removes this screen, so LoginActivity replaces it instead of stacking on top
            // of it.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
