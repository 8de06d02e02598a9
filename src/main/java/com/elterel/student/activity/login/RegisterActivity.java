/*
 * Phone registration screen: the user asks for an SMS code, then submits phone, password and code.
 * getCode validates the phone and sends SmsValidateCode, passing mBtnGetCode to
 * SmsValidateCodeCallback. attemptRegister validates the phone and code, and doUserRegisterReq
 * sends UserRegister to UserRegisterCallback. That callback extends the login callback, so a
 * successful registration runs the same save2Preferences step and then stores the phone and the
 * chat user. The agreement text opens a web page when tapped, and Back returns to LoginActivity
 * with the event extras.
 */
package com.elterel.student.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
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
import com.elterel.student.meta.req.UserRegister;
import com.elterel.student.meta.resp.UserLoginResp;
import com.elterel.student.util.IntentUtil;
import com.hyphenate.easeui.domain.EaseUser;

import retrofit2.Response;

/**
 * 帐号注册 Activity
 */
public class RegisterActivity extends BaseActivity {
    private EditText mEtPhone;
    private EditText mEtPassword;
    private EditText mEtCode;
    private CheckBox mCbPwd;
    private TextView mBtnGetCode;
    /**
     * Copied from the inputs by getCode and attemptRegister; the phone and code are trimmed, the
     * password is not.
     */
    private String mPhone;
    private String mPassword;
    private String mCode;
    private TextView mTvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_with_phone);
        getToolbar().setNavigationIcon(R.drawable.ic_back);
        // The centre title is forced to white in code.
        TextView tvTitle = (TextView) findViewById(R.id.tv_center_title);
        tvTitle.setTextColor(Color.WHITE);
        initView();
    }

    private void initView() {
        mBtnGetCode = (TextView) findViewById(R.id.btn_get_code);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvAgreement = (TextView) findViewById(R.id.tv_agreement);

        MyUrlSpan myURLSpan = new MyUrlSpan("https://agreement.example/healthy/profile/xieyi");
        SpannableString spannableString = new SpannableString("《作业问问注册协议》");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#9fd593"));
        // The span runs from 0 to 10, which covers the whole ten-character agreement string.
        spannableString.setSpan(myURLSpan, 0, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAgreement.append(spannableString);
        // LinkMovementMethod is what lets a tap on the appended text reach MyUrlSpan.onClick.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());


        mCbPwd = (CheckBox) findViewById(R.id.cb_pwd);
        // Same show and hide toggle as on the login screen, keeping the cursor at the end of the
        // password.
        mCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mEtPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mEtPassword.setSelection(mEtPassword.getText().toString().length());
            }
        });
    }

    private CharSequence showTextWithColor(String contentString, int clickHere) {
        SpannableString spannableString = new SpannableString(contentString);
        String clickHereTmp = contentString.substring(0, contentString.indexOf(""));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(clickHere);
        spannableString.setSpan(colorSpan, 0, clickHereTmp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Checks only the phone, first for emptiness and then with StringUtil.isMobileNO, before
     * requesting an SMS code; a failure shows a toast and sends nothing.
     */
    public void getCode(View view) {
        //拿到用户输入的手机号
        mPhone = mEtPhone.getText().toString().trim();
        //无输入帐号
        if (StringUtil.isEmpty(mPhone)) {
            CustomToast.shortShow(R.string.error_incorrect_account);
            return;
        }
        //不是手机号
        if (!StringUtil.isMobileNO(mPhone)) {
            CustomToast.shortShow(R.string.error_invalid_phone);
            return;
        }
        doSmsValidateCodeReq();
    }

    /**
     * 发起短信验证信息请求
     */
    private void doSmsValidateCodeReq() {
        SmsValidateCode req = new SmsValidateCode();
        // Sends the phone that getCode checked, with isdryrun set to true; the callback also
        // receives the get-code button.
        req.setServnum(mPhone);
        req.setIsdryrun("true");
        doRequest(req, new SmsValidateCodeCallback(this, mBtnGetCode));
    }

    /**
     * 验证注册请求
     *
     * @param view
     */
    public void attemptRegister(View view) {
        //拿到用户输入的手机号
        mPhone = mEtPhone.getText().toString().trim();
        // The password is read untrimmed and is not checked here; only the phone and the SMS code
        // are validated before sending.
        mPassword = mEtPassword.getText().toString();
        mCode = mEtCode.getText().toString().trim();
        //无输入帐号
        if (StringUtil.isEmpty(mPhone)) {
            CustomToast.shortShow(R.string.error_incorrect_account);
            return;
        }
        //不是手机号
        if (!StringUtil.isMobileNO(mPhone)) {
            CustomToast.shortShow(R.string.error_invalid_phone);
            return;
        }
        if (StringUtil.isEmpty(mCode)) {
            CustomToast.shortShow(R.string.error_incorrect_code);
            return;
        }

        doUserRegisterReq();
    }

    /**
     * 启动注册请求
     */
    private void doUserRegisterReq() {
        // Sends phone, password, SMS code and user type 1; the response is handled by
        // UserRegisterCallback.
        this.showProgressDialog(false);
        UserRegister req = new UserRegister();
        req.setServnum(mPhone);
        req.setPassword(mPassword);
        req.setSmsverifycode(mCode);
        req.setUsertype("1");
        this.doRequest(req, new UserRegisterCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens LoginActivity with eventCode (default -1) and eventName, finishes this screen
        // and returns true to consume the key; other keys fall through to the base handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                intent.putExtra("eventCode",getIntent().getIntExtra("eventCode",-1));
                intent.putExtra("eventName",getIntent().getStringExtra("eventName"));
                startActivity(intent);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isStatusBarTransparent() {
        // Answers the BaseActivity hook with false, unlike the login screen.
        return false;
    }

    /**
     * 注册回调
     */
    private class UserRegisterCallback extends UserLoginCallback {
        /**
         * Captured when the callback is built in doUserRegisterReq, so the account saved on
         * success is the phone that was sent, even if mPhone changes meanwhile.
         */
        private final String mRegisterPhone = mPhone;

        public UserRegisterCallback(Activity owner) {
            super(owner);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
        }

        @Override
        public void save2Preferences(UserLoginResp.Response_Body load_rst) {
            // Base login handling stores its data first. Then the registered phone becomes the
            // saved account, with no password stored, and the user is registered in the chat layer
            // with headurl or the default drawable id as avatar.
            super.save2Preferences(load_rst);
            AppSession.setSerAccount(mRegisterPhone);
            //注册成功后将userid缓存
            EaseUser user = new EaseUser(load_rst.getUserid());
            user.setAvatar(StringUtil.isEmpty(load_rst.getHeadurl()) ? String.valueOf(R.drawable.icon_default_baby) : load_rst.getHeadurl());
            DemoHelper.getInstance().saveContact(user);
            DemoHelper.getInstance().setCurrentUserAvatar(StringUtil.isEmpty(load_rst.getHeadurl()) ? String.valueOf(R.drawable.icon_default_baby) : load_rst.getHeadurl());
            DemoHelper.getInstance().setCurrentUserName(load_rst.getUserid());

        }
    }

    /**
     * Base for clickable text painted in the white color resource; subclasses supply onClick.
     */
    public abstract class ClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.white));
        }

        @Override
        public abstract void onClick(View widget);
    }

    /**
     * 重写MyURLSpan,并在onClick事件中处理跳转逻辑
     */
    @SuppressLint("ParcelCreator")
    public class MyUrlSpan extends URLSpan {

        public MyUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            // Opens the agreement URL through IntentUtil.sendWebIntent with a fixed title, then
            // clears focus from the tapped view.
            IntentUtil.sendWebIntent(RegisterActivity.this, getURL(), "注册协议");
            widget.clearFocus();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in #9fd593 with no underline.
            ds.setColor(Color.parseColor("#9fd593"));
            ds.setUnderlineText(false);
        }
    }


}
