/*
 * Password login screen for phone accounts, with third-party authorization as a second way in.
 * attemptLogin validates the typed phone and password and calls doUserLoginReq. authListener turns
 * a completed WeChat or QQ authorization into JSON in mOuterData and calls doUserloginReq. Both
 * send a UserLogin through doRequest to MyUserLoginCallback, which counts failures in
 * loginFailNum, turns on the image code row from the third one, and on success stores the account,
 * password and chat user. Saved credentials from AppSession prefill the fields, and a watcher
 * clears the password once the account stops matching the saved one.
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
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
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

/**
 * The view fields are bound in initView; the remaining fields are login state shared by
 * attemptLogin, the request builders and the callbacks.
 */
public class LoginWithPasswordActivity extends BaseActivity {
    private EditText mEtAccount;
    private EditText mEtPassword;
    private CheckBox mCbPwd;
    private TextView mTvGetBackPassword;
    private TextView mTvRegister;
    private CheckBox mCbRemPwd;
    private RelativeLayout mRlCode;
    private EditText mEtCode;
    private ImageView mIvCode;
    private ProgressDialog dialog;

    private String mSerAccount;
    private String mSerPassword;
    /**
     * Set true by MyUserLoginCallback after the third failed login; from then on attemptLogin
     * demands a code and doUserLoginReq sends it.
     */
    private boolean isNeedInputCode = false;
    /**
     * Copied from mEtCode on every attemptLogin, but sent only while isNeedInputCode is true.
     */
    private String mPic_code;
    /**
     * JSON of the authorization map built in authListener.onComplete; also handed to
     * BindPhoneActivity when the server answers 1404.
     */
    private String mOuterData = "";//QQ或微信第三方登录参数
    /**
     * Failed login responses in this activity instance; it is only ever incremented, so once it
     * reaches 3 every further failure fetches a new image code.
     */
    private int loginFailNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);
        // The toolbar is hidden, but its menu click still opens RegisterWithPhoneActivity,
        // forwarding eventCode (default -1) and eventName, and finishes this screen so Back does
        // not return here.
        getToolbar().setNavigationIcon(R.drawable.ic_back);
        getToolbar().setVisibility(View.GONE);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(LoginWithPasswordActivity.this, RegisterWithPhoneActivity.class);
                intent.putExtra("eventCode",getIntent().getIntExtra("eventCode",-1));
                intent.putExtra("eventName",getIntent().getStringExtra("eventName"));
                startActivity(intent);
                finish();
                return false;
            }
        });
        initView();
    }

    /**
     * Binds views and wires listeners; it must run after setContentView, because every
     * findViewById here reads the inflated layout.
     */
    private void initView() {
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mRlCode = (RelativeLayout) findViewById(R.id.rl_code);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mIvCode = (ImageView) findViewById(R.id.iv_code);
        mTvGetBackPassword = (TextView) findViewById(R.id.tv_get_back_password);
        mTvRegister = (TextView) findViewById(R.id.tv_reg);

        mTvGetBackPassword.setText(Html.fromHtml("<u>忘记密码</u>"));
        mTvGetBackPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.sendIntent(LoginWithPasswordActivity.this,GetBackPasswordActivity.class);
            }
        });
        mTvRegister.setText(Html.fromHtml("<u>注册用户</u>"));
        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtil.sendIntent(LoginWithPasswordActivity.this,RegisterActivity.class);
            }
        });
        SpannableString spannableString = new SpannableString("《作业问问注册协议》");

        mCbPwd= (CheckBox) findViewById(R.id.cb_pwd);
        mCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text, unchecked masks it; the selection is
                // then moved to the end so the cursor stays after the last character.
                mEtPassword.setTransformationMethod(isChecked? HideReturnsTransformationMethod.getInstance() :PasswordTransformationMethod.getInstance());
                mEtPassword.setSelection(mEtPassword.getText().toString().length());
            }
        });
        mCbRemPwd = (CheckBox) findViewById(R.id.cb_remember_pwd);
        // The remember checkbox mirrors the flag stored in AppSession, and each click writes the
        // new state straight back.
        if (AppSession.isRememberPwd()) {
            mCbRemPwd.setChecked(true);
        } else {
            mCbRemPwd.setChecked(false);
        }
        mCbRemPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSession.setIsRememberPwd(mCbRemPwd.isChecked());
            }
        });
        // The fields are prefilled before the watcher below is added, so these setText calls do
        // not trigger the clearing logic.
        mEtAccount.setText(AppSession.getSerAccount());
        mEtPassword.setText(AppSession.getSerPassword());

        //当输入account变化的时候 自动清空password栏 避免输入账号和密码不匹配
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
                // Acts only when a saved account exists. Any edit that makes the text differ from
                // it, such as deleting one digit, empties the password field, and retyping the
                // saved account does not restore it.
                if(AppSession.getSerAccount()!=null){
                    LogUtil.w("IIIIIIII", "AppSession etSerAccount() is not null");
                    if(!AppSession.getSerAccount().equals(s.toString())){
                        LogUtil.w("IIIIIIII", "make it empty");
                        mEtPassword.setText("");
                    }
                }
            }
        });
    }
    /**
     * 启动第三方登录请求
     */
    private void doUserloginReq(String loginType) {
        // Sends a login carrying only mOuterData, the type chosen by authListener (21 or 20) and
        // user type 1. No phone or password is set, and the result goes to the same
        // MyUserLoginCallback as a password login.
        this.showProgressDialog(true);
        UserLogin req = new UserLogin();
        req.setLogintype(loginType);//登录方式 微信登录21  QQ登录20
        req.setOuterdata(mOuterData);
        req.setUsertype("1");
        this.doRequest(req, new MyUserLoginCallback(this));
    }
    /**
     * 启动登录请求
     */
    private void doUserLoginReq() {
        this.showProgressDialog(true);
        // Hides the soft keyboard first; this is skipped when no view has focus, because the
        // window token comes from the focused view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = LoginWithPasswordActivity.this.getCurrentFocus();
        if (imm != null && view != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        UserLogin req = new UserLogin();
        // Type 10 is the password login; the phone and password come from fields that attemptLogin
        // has just filled and checked.
        req.setLogintype("10");//登录方式
        req.setServnum(mSerAccount);
        req.setPassword(mSerPassword);
        // The image code is attached only after three failures have turned the code row on.
        if (isNeedInputCode) {
            req.setPicverifycode(mPic_code);
        }
        //登录后返回的配置转存到本地偏好设置中
        this.doRequest(req, new MyUserLoginCallback(this));
    }

    /**
     * 发起验证码请求
     */
    private void doValidatecodeReq() {
        // Requests a new image code; ImageValidateCodeCallback is given mIvCode to show the
        // result.
        ImageValidateCode req = new ImageValidateCode();
        doRequest(req, new ImageValidateCodeCallback(this, mIvCode));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the activity result to UMShareAPI so it can deliver the third-party
        // authorization result to its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true after the base call so the options menu is displayed.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }


    /**
     * 登录回调
     */

    public class MyUserLoginCallback extends UserLoginCallback {
        public MyUserLoginCallback(Activity owner) {
            super(owner);
        }

        @Override
        public void onResponseSuccess(Response response) {
            // Base success handling runs first; this override adds only a log line.
            super.onResponseSuccess(response);
            Log.e("测试qq登录请求数据","成功");

        }

        @Override
        public void onResponseFailure(String code, String message) {
            // Base failure handling runs before the local steps below.
            super.onResponseFailure(code, message);
            //登录失败次数加一
            loginFailNum++;
            //登陆失败累计3次,出现验证码.
            if (loginFailNum >= 3) {
                // Example: the first two failures are only counted. The third makes loginFailNum
                // 3, shows mRlCode, sets isNeedInputCode and fetches an image, and every later
                // failure fetches a new one.
                mRlCode.setVisibility(View.VISIBLE);
                isNeedInputCode = true;
                doValidatecodeReq();//发请求获取验证码
            }

            Log.e("测试qq登录返回的错误码",code+"");

            //1404表示该第三方授权帐号未绑定手机号,进入绑定手机号界面
            if(code.equals("1404")){
                // Opens BindPhoneActivity with mOuterData and the event extras. This runs in
                // addition to the failure counting above, and this screen is not finished.
                Intent intent = new Intent(LoginWithPasswordActivity.this,BindPhoneActivity.class);
                intent.putExtra("outerdata",mOuterData);
                intent.putExtra("eventCode",getIntent().getIntExtra("eventCode",-1));
                intent.putExtra("eventName",getIntent().getStringExtra("eventName"));
                LoginWithPasswordActivity.this.startActivity(intent);
            }
        }

        @Override
        public void save2Preferences(UserLoginResp.Response_Body load_rst) {
            // Runs after the base class stores its login data. It then saves the remember flag,
            // followed by the account and password that the latest attemptLogin copied from the
            // fields.
            super.save2Preferences(load_rst);
            AppSession.setIsRememberPwd(mCbRemPwd.isChecked());//记住密码勾选状态
            //登录成功后将账户密码缓存起来
            AppSession.setSerAccount(mSerAccount);
            AppSession.setSerPassword(mSerPassword);
            // Registers the user in the chat layer under the returned userid; when headurl is
            // empty, the avatar is the default drawable's resource id written as a string.
            EaseUser user = new EaseUser(load_rst.getUserid());
            user.setAvatar(StringUtil.isEmpty(load_rst.getHeadurl()) ? String.valueOf(R.drawable.icon_default_baby) : load_rst.getHeadurl());
            DemoHelper.getInstance().saveContact(user);
            DemoHelper.getInstance().setCurrentUserAvatar(StringUtil.isEmpty(load_rst.getHeadurl()) ? String.valueOf(R.drawable.icon_default_baby) : load_rst.getHeadurl());
            DemoHelper.getInstance().setCurrentUserName(load_rst.getUserid());

        }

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
            // Opens the span's URL through IntentUtil.sendWebIntent with a fixed title, then drops
            // focus from the tapped view.
            IntentUtil.sendWebIntent(LoginWithPasswordActivity.this, getURL(), "注册协议");
            widget.clearFocus();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Paints the link text in the fixed color #9fd593 without the default underline.
            ds.setColor(Color.parseColor("#9fd593"));
            ds.setUnderlineText(false);
        }
    }


    /**
     *  QQ微信第三方登录回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Shows the progress dialog when authorization starts; onComplete, onError and
            // onCancel each dismiss it.
            showProgressDialog(false);
            Log.e("授权","开始");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            dismissProgressDialog();
            // Adds the matching app id and key from Config to the returned user data before it is
            // serialised; for any other platform the map is serialised unchanged.
            if(platform == SHARE_MEDIA.WEIXIN){
                Log.e("授权","微信成功");
                data.put("appid",Config.getWechatAppid());
                data.put("appkey",Config.getWechatAppsecret());
            }else if(platform == SHARE_MEDIA.QQ){
                Log.e("授权","QQ成功");
                data.put("appid",Config.getQQAppid());
                data.put("appkey",Config.getQQAppKEY());
            }
            // mOuterData must be set before doUserloginReq runs, because that method reads it into
            // the request.
            mOuterData = GsonUtil.toJson(data);
            Log.e("授权","成功");
            // WeChat logs in with type 21 and QQ with type 20; any other platform sends no
            // request.
            if(platform == SHARE_MEDIA.WEIXIN){
                doUserloginReq("21");
            }else if(platform == SHARE_MEDIA.QQ){
                doUserloginReq("20");
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dismissProgressDialog();
            // The toast shows the throwable's message after the failure prefix.
            Toast.makeText(LoginWithPasswordActivity.this,"授权失败："+t.getMessage(),Toast.LENGTH_LONG).show();
            Log.e("授权","失败");
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissProgressDialog();
            Toast.makeText(LoginWithPasswordActivity.this,"取消授权",Toast.LENGTH_LONG).show();
            Log.e("授权","取消授权");
        }
    };

    /**
     * Copies the three fields into the shared state, then checks them in order and stops at the
     * first failure with a toast. Example: a valid phone with password 12345 passes the emptiness
     * check but fails the six-character check.
     */
    public void attemptLogin(View view) {
        //实现登录成功密码自动保存
        mSerAccount = mEtAccount.getText().toString();
        mSerPassword = mEtPassword.getText().toString();
        mPic_code = mEtCode.getText().toString();

        //无输入帐号
        if (StringUtil.isEmpty(mSerAccount)) {
            CustomToast.shortShow(R.string.error_incorrect_account);
            return;
        }
        //不是手机号
        if (!StringUtil.isMobileNO(mSerAccount)) {
            CustomToast.shortShow(R.string.error_invalid_phone);
            return;
        }
        //没有密码
        if (StringUtil.isEmpty(mSerPassword)) {
            CustomToast.shortShow(R.string.error_incorrect_password);
            return;
        }
        //密码不是6位以上
        if (mSerPassword.length() < 6) {
            CustomToast.shortShow(R.string.error_invalid_password);
            return;
        }
        //密码有空格
        if (StringUtil.hasBlank(mSerPassword)) {
            CustomToast.shortShow(R.string.error_invalid_password_blank);
            return;
        }
        // The code field is required only while isNeedInputCode is set; its value was already
        // copied into mPic_code above.
        if (isNeedInputCode) {
            if (StringUtil.isEmpty(mEtCode.getText().toString())) {
                CustomToast.shortShow(R.string.error_incorrect_code);
                return;
            }
        }
        // Reached only when every check passed, so mSerAccount and mSerPassword hold validated
        // input.
        doUserLoginReq();
    }
}
