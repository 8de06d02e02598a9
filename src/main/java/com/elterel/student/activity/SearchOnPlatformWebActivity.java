/*
 * Web screen that always loads the platform search page, whatever url is passed in. It exposes a
 * JavaScript bridge named "jsObj" through which the page can start login, close the screen, open a
 * merchant chat and fetch the session id. The token is pushed back into the page through its
 * updatetoken function, both when the page asks for the id and after a login started from the web.
 * The back key steps through web history before leaving the screen.
 */
package com.elterel.student.activity;

import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.elterel.base.BaseConfig;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.util.ChatUtil;

public class SearchOnPlatformWebActivity extends WebActivity {
    /**
     * Created in initWebView; bridge methods are called off the UI thread, so work that touches
     * the WebView or the activity is posted through this handler.
     */
    private Handler mHandler;
    public Runnable gotoLoginForBack = new Runnable() {
        @Override
        public void run() {
            // Uses the web-to-login action code so that onLoginEvent can recognise the login that
            // follows.
            PermissionManager.isNotNeedLogin(SearchOnPlatformWebActivity.this, LoginEvent.ACTION_CODE_WEB_TO_LOGIN, "");
        }
    };

    @Override
    protected void initWebView(String title, String url) {
        // The url argument is ignored and replaced by the search page under BaseConfig.URL; only
        // the title comes from the caller.
        super.initWebView(title, BaseConfig.URL + "view/searchonplatform.html");
        mHandler = new Handler();
        getWebView().addJavascriptInterface(new AndroidForJs(), "jsObj");
    }

    public class AndroidForJs {
        AndroidForJs() {}

        @JavascriptInterface
        public void doLogin() {
            // Login opens 150 ms after the page asks for it.
            mHandler.postDelayed(gotoLoginForBack, 150);
        }

        @JavascriptInterface
        public void finishActivity() {
            // The result is set at once, while finish is posted to the handler.
            setResult(RESULT_OK);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        /**
         * 去商家聊天
         * @param merchantId
         * @param servUserHeadPic
         */
        @JavascriptInterface
        public void toChatDirection(String merchantId ,String servUserHeadPic) {
            // The chat is opened with the current user as the consulter and the merchant id and
            // head picture given by the page.
            ConsultObject consultObject = new ConsultObject();
            consultObject.setConsultuserid(AppSession.getUserid());
            consultObject.setMerchantid(merchantId);
            consultObject.setServuserheadpic(servUserHeadPic);
            ChatUtil.toChatDirection(SearchOnPlatformWebActivity.this, "", consultObject);
        }

        @JavascriptInterface
        public String getUid() {
            // Pages that fail isAllowedPage get null and trigger no token push.
            if (!isAllowedPage()) {
                return null;
            }
            // When a session token exists, it is pushed to the page on the handler's thread; the
            // value returned to the page is the session IMEI, not the user id.
            if (StringUtil.isNotEmpty(AppSession.getToken())) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateWebToken();
                    }
                });
            }
            return AppSession.getSessionImei();
        }
    }

    @Override
    public void onLoginEvent(LoginEvent event) {
        super.onLoginEvent(event);
        // Only logins started through the bridge push the new token to the page.
        if (event.getEventCode() == LoginEvent.ACTION_CODE_WEB_TO_LOGIN) {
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
        // While the WebView has history, back goes to the previous page; at the first page it
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateWebToken() {
        // Token and user id are placed inside single quotes, e.g. token abc and user 7 give
        // javascript:updatetoken('abc','7').
        getWebView().loadUrl("javascript:updatetoken('" + AppSession.getToken() + "','" + AppSession.getUserid() + "')");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearmerchant_web;
    }
}
