/*
 * Changes the signed-in user's password. doSubmit reads the old password, the new password and the
 * image code. It checks each password for emptiness, a minimum of 6 characters and no spaces, and
 * it requires the code only once isNeedInputCode is set. doChangeUserPwdReq sends action "0" with
 * the session user id; on success the new password is stored in AppSession and the screen closes.
 * Failures are counted across attempts, and from the third one on, the image code card is shown
 * and a fresh image code is fetched after each further failure.
 */
package com.elterel.student.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.callbak.ImageValidateCodeCallback;
import com.elterel.student.meta.req.ChangeUserPwd;
import com.elterel.student.meta.req.ImageValidateCode;
import com.elterel.student.meta.resp.ChangeUserPwdResp;

import retrofit2.Response;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {

    private EditText mEtOldPassword;
    private EditText mEtNewPassword;
    private Button mBtnOk;
    //checkBox
    private CheckBox mCbPwd;
    //密码
    private String mOldPassword;
    private String mNewPassword;
    /**
     * Becomes true at the third failure and never returns to false while this screen instance
     * lives.
     */
    private boolean isNeedInputCode = false;
    /**
     * Counts failed change requests for this screen instance; it is never reset, even after the
     * code card appears.
     */
    private int loginFailNum = 0;
    private String mPicCode;
    private EditText mEtCode;
    private CardView mCvCode;
    private ImageView mIvCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
    }

    private void initView() {
        mEtOldPassword = (EditText) findViewById(R.id.et_old_password);
        mEtNewPassword = (EditText) findViewById(R.id.et_new_password);
        mCvCode = (CardView) findViewById(R.id.cv_code);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mIvCode = (ImageView) findViewById(R.id.iv_code);

        mBtnOk = (Button) findViewById(R.id.btn_ok);

        mCbPwd = (CheckBox) findViewById(R.id.cb_pwd);
        mCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switches only the new password between plain and masked text; the old password
                // field is not affected.
                mEtNewPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the display mode changes.
                mEtNewPassword.setSelection(mEtNewPassword.getText().toString().length());
            }
        });
    }

    /*
    * 修改密码
    * */
    public void doSubmit(View v) {
        // Passwords are taken untrimmed, so a leading or trailing space reaches the space check
        // and is rejected; only the image code is trimmed.
        mOldPassword = mEtOldPassword.getText().toString();
        mNewPassword = mEtNewPassword.getText().toString();
        mPicCode = mEtCode.getText().toString().trim();
        if (StringUtil.isEmpty(mOldPassword)) {
            CustomToast.shortShow(R.string.error_incorrect_old_password);
            return;
        }
        // Example: "abc12" has 5 characters and is rejected here, while "abc 12" passes the length
        // rule and fails the space check below.
        if (mOldPassword.length() < 6) {
            CustomToast.shortShow(R.string.error_invalid_old_password);
            return;
        }
        if (mOldPassword.contains(" ")) {
            CustomToast.shortShow(R.string.error_invalid_old_password_blank);
            return;
        }
        if (StringUtil.isEmpty(mNewPassword)) {
            CustomToast.shortShow(R.string.error_incorrect_new_password);
            return;
        }
        if (mNewPassword.length() < 6) {
            CustomToast.shortShow(R.string.error_invalid_new_password);
            return;
        }
        if (mNewPassword.contains(" ")) {
            CustomToast.shortShow(R.string.error_invalid_new_password_blank);
            return;
        }
        if (isNeedInputCode) {
            // Enforced only after a third failure has made the code required.
            if (StringUtil.isEmpty(mEtCode.getText().toString().trim())) {
                CustomToast.shortShow(R.string.error_incorrect_code);
                return;
            }
        }
        doChangeUserPwdReq();
    }

    private void doChangeUserPwdReq() {
        showProgressDialog(false);
        hideSoftInput();
        ChangeUserPwd request = new ChangeUserPwd();
        request.setUserid(AppSession.getUserid());
        request.setOldpassword(mOldPassword);
        request.setNewpassword(mNewPassword);
        request.setAction("0");
        request.setUsertype("1");
        if (isNeedInputCode){
            // The image code is sent only when required; otherwise that request field stays unset.
            request.setPicverifycode(mPicCode);
        }
        doRequest(request, new ChangeUserPwdCallback(this));
    }

    public class ChangeUserPwdCallback extends ApiCallback<ChangeUserPwdResp> {

        public ChangeUserPwdCallback(Activity baseActivity) {
            super(baseActivity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            dismissProgressDialog();
            CustomToast.shortShow("密码修改成功");
            // Stores the value submitted in this request, which doSubmit read from the new
            // password field.
            AppSession.setSerPassword(mNewPassword);
            finish();
        }

        @Override
        public void onResponseFailure(String errorCode, String errorMessage) {
            super.onResponseFailure(errorCode, errorMessage);
            dismissProgressDialog();
            // Example: failures one and two only close the dialog; failure three reveals the code
            // input and loads an image into mIvCode, and failure four loads another one.
            loginFailNum++;
            if (loginFailNum >= 3) {
                mCvCode.setVisibility(View.VISIBLE);
                isNeedInputCode = true;
                doRequest(new ImageValidateCode(), new ImageValidateCodeCallback(ChangePasswordActivity.this, mIvCode));
            }
        }
    }
}
