/*
 * Resets a forgotten password using an SMS code. getCode checks the phone and requests a code.
 * attemptGetBackPassword checks the phone, the code and both password entries before
 * doChangeUserPwd sends a reset with action "1", the SMS code, the phone and the session user id.
 * On success the stored "ser_password" preference is cleared and the screen closes. Each password
 * field has its own checkbox that switches it between masked and plain text.
 */
package com.elterel.student.activity.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.callbak.SmsValidateCodeCallback;
import com.elterel.student.meta.req.ChangeUserPwd;
import com.elterel.student.meta.req.SmsValidateCode;
import com.elterel.student.meta.resp.ChangeUserPwdResp;

import retrofit2.Response;

/**
 * Both public entry methods take a View, matching a click-handler signature, and read the input
 * fields afresh on each call.
 */
public class GetBackPasswordActivity extends BaseActivity {

    //手机号
    private EditText mEtPhone;
    private String mPhone;
    //验证码
    private EditText mEtCode;
    private String mCode;
    //新密码
    private EditText mEtNewPassword;
    //新密码再次确认
    private EditText mEtNewPasswordAgain;
    private String mPassword;
    private String mPasswordAgain;
    //checkBox
    private CheckBox mCbPwd;
    private CheckBox mCbPwdAgain;

    private Button mBtnGetCode;
    @Override
    protected boolean isStatusBarTransparent() {
        // Asks the base activity for a transparent status bar; onCreate sets the centered title
        // text to black.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_back_password);
        getToolbar().setNavigationIcon(R.drawable.ic_back_grey);
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setTextColor(Color.BLACK);
        initView();
    }

    private void initView() {
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mBtnGetCode = (Button) findViewById(R.id.btn_get_code);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mEtNewPassword = (EditText) findViewById(R.id.et_new_password);
        mEtNewPasswordAgain = (EditText) findViewById(R.id.et_new_password_again);
        mCbPwd = (CheckBox) findViewById(R.id.cb_pwd);
        mCbPwdAgain = (CheckBox) findViewById(R.id.cb_pwd_again);

        mCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each checkbox controls only its own field, and the cursor is moved back to the
                // end after the switch.
                mEtNewPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mEtNewPassword.setSelection(mEtNewPassword.getText().toString().length());
            }
        });
        mCbPwdAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mEtNewPasswordAgain.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mEtNewPasswordAgain.setSelection(mEtNewPasswordAgain.getText().toString().length());
            }
        });
    }

    public void attemptGetBackPassword(View view) {
        // Phone and code are trimmed, but the passwords are taken exactly as typed, so surrounding
        // spaces count toward the length and trigger the space check.
        mPhone = mEtPhone.getText().toString().trim();
        mCode = mEtCode.getText().toString().trim();
        mPassword = mEtNewPassword.getText().toString();
        mPasswordAgain = mEtNewPasswordAgain.getText().toString();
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
        // The match check runs before any password rule. Example: "123" and "1234" report a
        // mismatch, while "123" and "123" match and then fail the 6-character minimum.
        if (!mPassword.equals(mPasswordAgain)) {
            CustomToast.shortShow("确认密码与重置密码不一致");
            return;
        }
        if (StringUtil.isEmpty(mPassword)) {
            CustomToast.shortShow(R.string.error_incorrect_password);
            return;
        }
        if (mPassword.length() < 6) {
            CustomToast.shortShow(R.string.error_invalid_password);
            return;
        }
        // Example: "abc 123" has 7 characters, passes the length rule and is rejected here for
        // containing a space.
        if (mPassword.indexOf(" ") != -1) {
            CustomToast.shortShow(R.string.error_invalid_password_blank);
            return;
        }
        //二次密码验证
        if (StringUtil.isEmpty(mPasswordAgain)) {
            CustomToast.shortShow(R.string.error_incorrect_password);
            return;
        }
        if (mPasswordAgain.indexOf(" ") != -1) {
            CustomToast.shortShow(R.string.error_invalid_password_blank);
            return;
        }
        if (mPasswordAgain.length() < 6) {
            CustomToast.shortShow(R.string.error_invalid_password);
            return;
        }
        // Reached only when every check passes; no network request starts before this point.
        doChangeUserPwd();
    }

    public void getCode(View view) {
        // Only the phone is checked before asking for a code; the password fields are ignored
        // here.
        mPhone = mEtPhone.getText().toString().trim();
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

    private void doSmsValidateCodeReq() {
        SmsValidateCode req = new SmsValidateCode();
        req.setServnum(mPhone);
        // Sent as the string "true"; the code button is handed to SmsValidateCodeCallback together
        // with the request.
        req.setIsdryrun("true");
        doRequest(req, new SmsValidateCodeCallback(this, mBtnGetCode));
    }

    public void doChangeUserPwd() {
        showProgressDialog();
        ChangeUserPwd request = new ChangeUserPwd();
        // A reset sends the session user id plus the phone and SMS code, and no old password.
        request.setUserid(AppSession.getUserid());
        request.setNewpassword(mPassword);
        request.setAction("1");//找回密码
        request.setUsertype("1");
        request.setSmscode(mCode);//重置密码需要
        request.setServnum(mPhone);//重置密码需要
        doRequest(request, new ChangeUserPwdCallback(this));
    }

    private class ChangeUserPwdCallback extends ApiCallback<ChangeUserPwdResp> {
        public ChangeUserPwdCallback(Activity baseActivity) {
            super(baseActivity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            // Clears the saved password preference rather than storing the new password, unlike
            // the change screen, which writes it to AppSession.
            SysSharePres.getInstance().putString("ser_password", "");
            CustomToast.shortShow("重置密码成功");
            // Only success is overridden here; failures are handled by ApiCallback's own handling.
            dismissProgressDialog();
            finish();
        }
    }
}
