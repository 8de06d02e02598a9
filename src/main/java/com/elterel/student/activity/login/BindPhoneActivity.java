/*
 * Binds a phone number to an outside login and signs the user in with it. The screen reads
 * outerdata and loginType from the launching intent. The code button checks the phone and requests
 * an SMS code. The bind button checks the phone and code, then sends a UserLogin request that
 * carries both intent values. MyUserLoginCallback is built for each request and remembers the
 * phone in use at that moment. After the base callback saves the login response, it records that
 * phone as the account and registers the user and avatar with DemoHelper. Tapping outside the
 * fields clears their focus and hides the keyboard.
 */
package com.elterel.student.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.elterel.student.meta.resp.UserLoginResp;
import com.hyphenate.easeui.domain.EaseUser;

import retrofit2.Response;

/*
* 绑定手机号
* */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtPhone;
    private EditText mEtCode;
    private ScrollView mScrollView;
    /**
     * Filled from the input by bindPhoneNum and getSMSCode; empty until one of the buttons is
     * pressed.
     */
    private String mPhone = "";
    private String mCode = "";
    /**
     * 获取验证码
     */
    private TextView mBtnGetCode;
    /**
     * 绑定手机号
     */
    private TextView mBtBindPhone;
    private LinearLayout mLlBindPhone;
    /**
     * Null when the intent has no such extra; passed unchanged into every login request.
     */
    private String mOuterdata;
    private String mLoginType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_moblie);
        initView();
        getToolbar().setNavigationIcon(R.drawable.ic_back);
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        // Both intent values are read once here and reused for every bind attempt on this screen.
        mOuterdata = getIntent().getStringExtra("outerdata");
        mLoginType = getIntent().getStringExtra("loginType");
        Log.e("outerdata", mOuterdata + "");
    }
    /**
     * 页面初始化
     */
    private void initView() {
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mBtnGetCode = (TextView) findViewById(R.id.btn_get_code);
        mBtnGetCode.setOnClickListener(this);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);

        mBtBindPhone = (TextView) findViewById(R.id.bt_bind_phone);
        mBtBindPhone.setOnClickListener(this);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mLlBindPhone = (LinearLayout) findViewById(R.id.ll_bind_phone);
        mLlBindPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moving focus to the container takes it away from the two fields before the
                // keyboard is hidden for each of them.
                mLlBindPhone.setFocusable(true);
                mLlBindPhone.setFocusableInTouchMode(true);
                mLlBindPhone.requestFocus();
                mEtPhone.clearFocus();
                mEtCode.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(mEtCode.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so child views and scrolling still
                // receive it.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                getSMSCode();
                break;
            case R.id.bt_bind_phone:
                bindPhoneNum();
                break;

        }

    }

    /**
     * 绑定手机号
     */
    private void bindPhoneNum() {
        // Checks run in the order empty phone, phone format, empty code; the first failure shows
        // its toast and returns without a request.
        mPhone = mEtPhone.getText().toString().trim();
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
        doUserloginReq();
    }

    /**
     * 绑定手机号码，直接登录
     */
    private void doUserloginReq() {
        showProgressDialog(true);
        UserLogin request = new UserLogin();
        Log.e("登录方式", mLoginType + "");
        request.setLogintype(mLoginType);
        request.setServnum(mPhone);
        request.setSmsverifycode(mCode);
        request.setOuterdata(mOuterdata);
        // User type is fixed at "1" for this request, the same value the password screens send.
        request.setUsertype("1");
        doRequest(request, new MyUserLoginCallback(this));
    }

    /**
     * 获取验证码
     */

    private void getSMSCode() {
        // Only the phone is checked here; the code field may still be empty.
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

    /**
     * 获取短信验证码
     */

    private void doSmsValidateCodeReq() {
        SmsValidateCode req = new SmsValidateCode();
        req.setServnum(mPhone);
        // The dry-run flag is sent as the string "true"; the code button is handed to
        // SmsValidateCodeCallback along with the request.
        req.setIsdryrun("true");
        doRequest(req, new SmsValidateCodeCallback(this, mBtnGetCode));
    }



    private class MyUserLoginCallback extends UserLoginCallback {
        /**
         * Initialised when the callback is constructed, right after bindPhoneNum set mPhone, so a
         * later getSMSCode that rewrites mPhone does not change the account saved on success.
         */
        private final String mLoginPhone = mPhone;

        public MyUserLoginCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            Log.e("测试绑定手机", "成功");

        }

        @Override
        public void onResponseFailure(String errorCode, String errorMessage) {
            super.onResponseFailure(errorCode, errorMessage);
            Log.e("绑定手机错误码", errorCode + "");
            Log.e("测试绑定手机", "失败");

        }

        @Override
        public void save2Preferences(UserLoginResp.Response_Body body) {
            // The base save runs first, and only then is the bound phone stored as the account.
            super.save2Preferences(body);
            AppSession.setSerAccount(mLoginPhone);
            EaseUser user = new EaseUser(body.getUserid());
            // Falls back to the default baby icon's resource id, as a string, when the response
            // has no head URL; the contact and the current user avatar get the same choice.
            user.setAvatar(StringUtil.isEmpty(body.getHeadurl()) ? String.valueOf(R.drawable.icon_default_baby) : body.getHeadurl());
            DemoHelper.getInstance().saveContact(user);
            DemoHelper.getInstance().setCurrentUserAvatar(StringUtil.isEmpty(body.getHeadurl()) ? String.valueOf(R.drawable.icon_default_baby) : body.getHeadurl());
            // The user id also serves as the current user name.
            DemoHelper.getInstance().setCurrentUserName(body.getUserid());
        }
    }

}
