/*
 * Login screen that signs a user in either by phone number and password or through WeChat or QQ
 * authorization. Password login checks the typed fields in `attemptLogin` and sends a login
 * request. Social login starts an authorization through `UMShareAPI`, whose listener turns the
 * returned map into JSON in `mOuterData` and sends that as a login request instead. Both paths
 * share `MyUserLoginCallback`. On failure it counts attempts, switches on a picture code after the
 * third, and opens the phone-binding screen for error code 1404. On success it stores the
 * credentials and the chat contact, and a later logged-in `LoginEvent` closes the screen.
 */
package com.elterel.student.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elterel.base.json.GsonUtil;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.Config;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.DemoHelper;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.callbak.ImageValidateCodeCallback;
import com.elterel.student.meta.callbak.UserLoginCallback;
import com.elterel.student.meta.req.ImageValidateCode;
import com.elterel.student.meta.req.UserLogin;
import com.elterel.student.meta.resp.UserLoginResp;
import com.elterel.student.util.IntentUtil;
import com.hyphenate.easeui.domain.EaseUser;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    private EditText mEtAccount, mEtPassword,mEtCode;
    private CheckBox mCbPwd, mCbRemPwd;
    private ImageView mIvCode;
    private LinearLayout mLlloginWithWechat,mLlloginWithPhone,mLlloginWithQq;
    private TextView mTvGetBackPassword,mTvAgreement;
    private RelativeLayout mRlCode;
    /**
     * Once set it stays true for the life of the activity. It makes `attemptLogin` require the
     * picture code and makes `doUserLoginReq` send it.
     */
    private boolean isNeedInputCode = false;
    /**
     * Counts failed responses from every login request on this screen, password and social alike,
     * and is never reset here.
     */
    private int loginFailNum = 0;
    private String mSerAccount;
    private String mSerPassword;
    private String mPic_code;
    private ProgressDialog dialog;
    /**
     * JSON of the authorization map. It stays empty until an authorization completes, and is then
     * sent as outerdata and passed on to `BindPhoneActivity`.
     */
    private String mOuterData="";
    /**
     * The last social platform chosen. It is read only when building the bind-phone intent after a
     * 1404 failure.
     */
    private boolean isLoginWithWechat=false;
    private boolean isLoginWithQQ=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getToolbar().setNavigationIcon(R.drawable.ic_back);
        // The toolbar menu, inflated from menu_login, opens phone registration. It forwards
        // eventCode (default -1) and eventName, then finishes, so Back does not return to this
        // login screen.
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent=new Intent(LoginActivity.this, RegisterWithPhoneActivity.class);
                intent.putExtra("eventCode",getIntent().getIntExtra("eventCode",-1));
                intent.putExtra("eventName",getIntent().getStringExtra("eventName"));
                startActivity(intent);
                finish();
                return false;
            }
        });
        initView();
    }

    private void initView() {
        mLlloginWithWechat= (LinearLayout) findViewById(R.id.ll_login_with_wechat);
        mLlloginWithPhone= (LinearLayout) findViewById(R.id.ll_login_with_phone);
        mLlloginWithQq= (LinearLayout) findViewById(R.id.ll_login_with_qq);
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mRlCode = (RelativeLayout) findViewById(R.id.rl_code);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mIvCode = (ImageView) findViewById(R.id.iv_code);
        mTvGetBackPassword= (TextView) findViewById(R.id.tv_get_back_password);
        mTvAgreement= (TextView) findViewById(R.id.tv_agreement_in_login_activity);
        mTvGetBackPassword.setText(Html.fromHtml("<u>找回密码</u>"));
        mTvGetBackPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.sendIntent(LoginActivity.this,GetBackPasswordActivity.class);
            }
        });
        SpannableString clickableSpan=new SpannableString("《作业问问注册协议》");
        // The span runs from index 0 to 10, the full length of the ten-character title including
        // its brackets, so the whole title is clickable.
        clickableSpan.setSpan(new MyUrlSpan("https://app.example/healthy/profile/xieyi"), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAgreement.append(clickableSpan);
        // Without `LinkMovementMethod` the `TextView` would not deliver touches to
        // `MyUrlSpan.onClick`.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        mCbPwd = (CheckBox) findViewById(R.id.cb_pwd);
        mCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Swapping the transformation method resets the cursor, so the selection is moved
                // back to the end of the text.
                mEtPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mEtPassword.setSelection(mEtPassword.getText().toString().length());
            }
        });

        mCbRemPwd = (CheckBox) findViewById(R.id.cb_remember_pwd);

        mEtAccount.setText(AppSession.getSerAccount());
        // The saved password is an empty string unless "remember password" was checked at the last
        // successful login.
        mEtPassword.setText(AppSession.getSerPassword());

        // The watcher is attached after the fields are prefilled, so filling in the saved account
        // does not clear the saved password.
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.w("IIIIIIII", "text change!!");
                if (AppSession.getSerAccount()!=null) {
                    LogUtil.w("IIIIIIII", "AppSession etSerAccount() is not null");
                    if (!AppSession.getSerAccount().equals(s.toString())) {
                        LogUtil.w("IIIIIIII", "make it empty");
                        mEtPassword.setText("");
                    }
                }
            }
        });


    }

    /**
     * Click handler for the three login-option views. Phone login opens
     * `LoginWithPasswordActivity` without finishing this screen.
     */
    public void loginWithWhat(View view){
        switch (view.getId()){
            case R.id.ll_login_with_phone:
               Intent intent=new Intent(this,LoginWithPasswordActivity.class);
                intent.putExtra("eventCode",getIntent().getIntExtra("eventCode",-1));
                intent.putExtra("eventName",getIntent().getStringExtra("eventName"));
                startActivity(intent);
                break;
            case R.id.ll_login_with_wechat:
                // The flags record which platform was chosen so a later bind-phone redirect can
                // pick the matching login type.
                UMShareAPI.get(this).doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                isLoginWithWechat=true;
                isLoginWithQQ=false;
            break;
            case R.id.ll_login_with_qq:
                UMShareAPI.get(this).doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                isLoginWithQQ=true;
                isLoginWithWechat=false;
            break;
        }
    }

    /**
     * 第三方授权回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
             showProgressDialog(false);
            Log.e("授权","开始");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            dismissProgressDialog();
            String info="";
            // Only the map's keys are logged, one per line, not their values.
            for (String key:data.keySet()) {
                info+=key+"\n";
            }
            Log.e("授权信息",""+info);
            if (platform==SHARE_MEDIA.WEIXIN){
                Log.e("授权","微信成功");
                // The platform's app id and key are added to the authorization map before
                // serialization, so the JSON sent to the server carries them together with the
                // returned fields.
                data.put("appid",Config.getWechatAppid());
                data.put("appkey",Config.getWechatAppsecret());
            }else if (platform==SHARE_MEDIA.QQ){
                Log.e("授权","QQ成功");
                data.put("appid",Config.getQQAppid());
                data.put("appkey",Config.getQQAppKEY());
            }

            mOuterData=GsonUtil.toJson(data);
            Log.e("授权","成功");

            // WeChat sends login type 21 and QQ sends 20. Any other platform gets its dialog
            // dismissed but sends no request.
            if (platform == SHARE_MEDIA.WEIXIN){
                //此处为微信登陆
                doUserloginReq("21");
            }else if (platform == SHARE_MEDIA.QQ){
                //此处为qq登陆
                doUserloginReq("20");
            }


        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dismissProgressDialog();
            // Shows the SDK's error message in a long toast.
            Toast.makeText( LoginActivity.this, "授权失败："+t.getMessage(),  Toast.LENGTH_LONG).show();
            Log.e("授权","失败");
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissProgressDialog();
            Toast.makeText( LoginActivity.this, "取消授权",  Toast.LENGTH_LONG).show();
            Log.e("授权","取消授权");
        }
    };


    /**
     * Builds the social login request. It carries only the login type, the serialized
     * authorization data and user type 1, with no phone number or password.
     */
    private  void doUserloginReq(String loginType) {
        showProgressDialog(true);
        UserLogin login = new UserLogin();

        login.setLogintype(loginType);
        Log.e("授权的outerdata",""+mOuterData.length());
        login.setOuterdata(mOuterData);
        login.setUsertype("1");

        doRequest(login, new MyUserLoginCallback(this));
    }

    /**
     * Password login request with login type 10. The soft keyboard is hidden first, and the
     * picture code is attached only after the third failure has turned it on.
     */
    private void doUserLoginReq() {
        showProgressDialog(false);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        UserLogin login = new UserLogin();
        login.setLogintype("10");
        login.setServnum(mSerAccount);
        login.setPassword(mSerPassword);
        if (isNeedInputCode) {
            login.setPicverifycode(mPic_code);
        }
        doRequest(login, new MyUserLoginCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to `UMShareAPI` is what lets the authorization return through
        // `authListener`.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public void onLoginEvent(LoginEvent event) {
        super.onLoginEvent(event);
        // Closes this screen only for a logged-in event, whatever login path raised it.
        if (event.isLogin()) {
            finish();
        }
    }


    /**
     * The checks run in order and stop at the first failing one, which shows its toast. For
     * example, the account "12345" passes the empty check but fails `isMobileNO`, so no password
     * check runs.
     */
    public void attemptLogin(View view) {
        mSerAccount = mEtAccount.getText().toString();
        mSerPassword = mEtPassword.getText().toString();
        mPic_code = mEtCode.getText().toString();

        if (StringUtil.isEmpty(mSerAccount)) {
            CustomToast.shortShow(R.string.error_incorrect_account);
        } else if (!StringUtil.isMobileNO(mSerAccount)) {
            CustomToast.shortShow(R.string.error_invalid_phone);
        } else if (StringUtil.isEmpty(mSerPassword)) {
            CustomToast.shortShow(R.string.error_incorrect_password);
        } else if (mSerPassword.length() < 6) {
            CustomToast.shortShow(R.string.error_invalid_password);
        } else if (StringUtil.hasBlank(mSerPassword)) {
            CustomToast.shortShow(R.string.error_invalid_password_blank);
        } else if (isNeedInputCode && StringUtil.isEmpty(mEtCode.getText().toString())) {
            CustomToast.shortShow(R.string.error_incorrect_code);
        } else {
            doUserLoginReq();
        }
    }
    private void doValidatecodeReq() {
        // `ImageValidateCodeCallback` receives `mIvCode` so it can show the fetched image there.
        doRequest(new ImageValidateCode(), new ImageValidateCodeCallback(this, mIvCode));
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    /**
     * Extends the shared login callback with this screen's failure counting, bind-phone redirect
     * and credential saving.
     */
    public class MyUserLoginCallback extends UserLoginCallback {

        public MyUserLoginCallback(Activity mResponseActivity) {
            super(mResponseActivity);
        }
        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            Log.e("测试qq登录请求数据","成功");
        }
        @Override
        public void onResponseFailure(String errorCode, String errorMessage) {
            super.onResponseFailure(errorCode, errorMessage);
            // The first two failures only count. The third shows the code row and fetches an
            // image, and every later failure fetches a fresh image.
            loginFailNum++;
            if (loginFailNum >= 3) {
                mRlCode.setVisibility(View.VISIBLE);
                isNeedInputCode = true;
                doValidatecodeReq();
            }

            Log.e("测试qq登录返回的错误码",""+errorCode);
            // For error 1404 the bind screen gets the authorization JSON and login type 31 for
            // WeChat or 30 for QQ. If neither flag is set, for example after a password login, no
            // loginType extra is added.
            if (errorCode.equals("1404")){
                Intent intent=new Intent(LoginActivity.this,BindPhoneActivity.class);
                intent.putExtra("outerdata",mOuterData);
                intent.putExtra("eventCode",getIntent().getIntExtra("eventCode",-1));
                intent.putExtra("eventName",getIntent().getStringExtra("eventName"));
                if (isLoginWithWechat){
                    intent.putExtra("loginType","31");
                }else if (isLoginWithQQ){
                    intent.putExtra("loginType","30");
                }
                startActivity(intent);
            }

        }

        @Override
        public void save2Preferences(UserLoginResp.Response_Body respBody) {
            super.save2Preferences(respBody);
            // The account is always stored, but the password only when "remember password" is
            // checked, otherwise as an empty string. This is what `initView` prefills next time.
            AppSession.setIsRememberPwd(mCbRemPwd.isChecked());
            AppSession.setSerAccount(mSerAccount);
            AppSession.setSerPassword(mCbRemPwd.isChecked() ? mSerPassword : "");

            EaseUser user = new EaseUser(respBody.getUserid());
            // With no head URL, the avatar falls back to the default drawable's resource id
            // written as a string.
            user.setAvatar(StringUtil.isEmpty(respBody.getHeadurl()) ? String.valueOf(R.drawable.icon_default_baby) : respBody.getHeadurl());
            DemoHelper.getInstance().saveContact(user);
            DemoHelper.getInstance().setCurrentUserAvatar(StringUtil.isEmpty(respBody.getHeadurl()) ? String.valueOf(R.drawable.icon_default_baby) : respBody.getHeadurl());
            DemoHelper.getInstance().setCurrentUserName(respBody.getUserid());
        }
    }
    @SuppressLint("ParcelCreator")
    public class MyUrlSpan extends URLSpan {

        public MyUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            // Opens the span's address in an in-app web page with a title, then clears focus from
            // the clicked text.
            IntentUtil.sendWebIntent(LoginActivity.this, getURL(), "注册协议");
            widget.clearFocus();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in a fixed green with no underline, overriding the default link style
            // set by `super`.
            ds.setColor(Color.parseColor("#9fd593"));
            ds.setUnderlineText(false);
        }
    }

}
