/*
 * Hosts the nearby-merchants web page inside the shared web screen and connects it to native
 * login, chat and closing. initWebView builds the page address from the session id and location,
 * then registers a JavaScript object named jsObj whose methods the page calls. Those methods run
 * off the UI thread, so work that touches the activity is posted to mHandler. After a login
 * started from the page, or when the page asks for the uid while a token exists, updateWebToken
 * pushes the token and user id into the page, but only when the current page shares scheme, host
 * and port with BaseConfig.URL.
 */
package com.elterel.student.activity.find;

import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.elterel.base.BaseConfig;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.activity.WebActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.util.ChatUtil;

/**
 * 附近商家
 */
public class NearbyMerchantWebActivity extends WebActivity {

    /**
     * Created in initWebView; the bridge methods and onLoginEvent post to it, so they depend on
     * that call having run.
     */
    private Handler mHandler;

    /**
     * Opens login with the web-to-login action code, so onLoginEvent can recognise the matching
     * LoginEvent and refresh the page token.
     */
    public Runnable gotoLoginForBack = new Runnable() {
        public void run() {
            PermissionManager.isNotNeedLogin(NearbyMerchantWebActivity.this, LoginEvent.ACTION_CODE_WEB_TO_LOGIN, "");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearmerchant_web;
    }

    @Override
    protected void initWebView(String titleName, String webUrl) {
        // Ignores the given webUrl and loads the merchant page, with uid, lat and lon from the
        // session appended as query parameters.
        super.initWebView(titleName, BaseConfig.URL + "view/nearmerchant.html?uid=" + AppSession.getSessionImei() + "&lat=" + AppSession.getLatitude() + "&lon=" +AppSession.getLongitude());
        mHandler = new Handler();
        getWebView().setSaveEnabled(false);
        getWebView().addJavascriptInterface(new AndroidForJs(), "jsObj");
    }

    public class AndroidForJs {

        AndroidForJs() {
        }

        @JavascriptInterface
        public void doLogin() {
            // Starts login on the handler's thread after a 150 ms delay, not on the bridge thread.
            mHandler.postDelayed(gotoLoginForBack, 150);
        }

        @JavascriptInterface
        public void finishActivity() {
            // setResult is called directly, while finish is posted to the handler's thread.
            setResult(RESULT_OK);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
        @JavascriptInterface
        public void toChatDirection(String merchantId, String merchantUserId) {
            // Builds the chat target from the current user id and the two ids the page supplies.
            ConsultObject consultObject = new ConsultObject();
            consultObject.setConsultuserid(AppSession.getUserid());
            consultObject.setMerchantid(merchantId);
            consultObject.setServuserheadpic(merchantUserId);
            ChatUtil.toChatDirection(NearbyMerchantWebActivity.this, "", consultObject);
        }

        @JavascriptInterface
        public String getUid() {
            // Returns null to the page when isAllowedPage reports false, and then no token refresh
            // is posted.
            if (!isAllowedPage()) {
                return null;
            }
            if (StringUtil.isNotEmpty(AppSession.getToken())) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateWebToken();
                    }
                });
            }
            // The uid returned is the same session value that was put into the page address.
            return AppSession.getSessionImei();
        }
    }

    @Override
    public void onLoginEvent(LoginEvent message) {
        super.onLoginEvent(message);
        if (message.getEventCode() == LoginEvent.ACTION_CODE_WEB_TO_LOGIN) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateWebToken();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web view's history and falls through to the default
        // handling only when there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && getWebView().canGoBack()) {
            getWebView().goBack(); //goBack()表示返回webView的上一页面

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateWebToken() {
        // Skips injection when the web view has no URL or has navigated away from BaseConfig.URL's
        // scheme, host and port.
        if (!isAppPage(getWebView().getUrl())) {
            return;
        }
        // Calls the page's updatetoken function with the token and user id as single-quoted string
        // arguments.
        getWebView().loadUrl("javascript:updatetoken" + "('" + AppSession.getToken() + "','" + AppSession.getUserid() + "')");
    }

    private boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(BaseConfig.URL);
        // Uri.getPort returns -1 when no port is written, so a page with an explicit :443 and a
        // base without a port compare 443 against -1 and do not match.
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getPort() == page.getPort();
    }
}
