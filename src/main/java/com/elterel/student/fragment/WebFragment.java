/*
 * Hosts a WebView shop page and logs the user into it by calling a page-side JavaScript function
 * with the app's token and device id. initView loads a fixed start URL and remembers its host.
 * doLogin runs that JavaScript only while the WebView is still on that host. It is triggered after
 * every page finish, once 2000 ms after setup through mHandler, on each LoginEvent from EventBus,
 * and from the page through the jsObj bridge. The WebChromeClient sends the page's file inputs to
 * an image picker and returns the picked URIs through whichever callback was stored.
 */
package com.elterel.student.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elterel.base.Session;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.base.fragment.BaseFragment;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.util.IntentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加载web的fragment
 */
public class WebFragment extends BaseFragment{

    public static final String INTENT_URL = "url";
    public static final String INTENT_TITLE = "title";
    private WebView mWvDetail;
    private ProgressBar mPbLoadWeb;
    /**
     * Host of the start URL, which isHomePage compares case-insensitively to gate login and
     * new-page requests.
     */
    private String mHomeHost;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onLoginEvent receives events for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        initWebView("https://shop.example/index.php?mod=mobile&name=shopwap&do=login&beid=1&isApp=1");
    }

    protected void initWebView(String url) {
        mWvDetail = (WebView) getView().findViewById(R.id.wv);
        mPbLoadWeb = (ProgressBar) getView().findViewById(R.id.pb_load_web);
        // Captured before any navigation, so later redirects don't change which host counts as
        // home.
        mHomeHost = Uri.parse(url).getHost();
        mWvDetail.loadUrl(url);

        mWvDetail.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer instead of loading. Every other URL loads in this
                // same WebView, so links never leave it.
                if(url.startsWith("tel:")){

                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page attempts a login; doLogin drops the attempt when the page is
                // off the home host.
                doLogin();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        WebSettings settings = mWvDetail.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);        //设置适应Html5 的一些方法
        // 1024*1024*8 gives an 8 MiB cap on the application cache, which is stored in the
        // activity's cache directory.
        settings.setAppCacheMaxSize(1024*1024*8);
        String appCachePath = getActivity().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes a JsToAndroid instance to page scripts as the global object jsObj.
        getWebView().addJavascriptInterface( new JsToAndroid(), "jsObj");//AndroidtoJS类对象映射到js的jsObj对象

        getWebView().setWebChromeClient(new WebChromeClient() {
            //加载进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPbLoadWeb.setProgress(newProgress);
                if (newProgress == 100) {
                    mPbLoadWeb.setVisibility(View.GONE);
                }
            }

            // Older WebViews call this overload with a single-URI callback, kept in uploadMessage.
            // Lollipop and later use onShowFileChooser and uploadMessageAboveL instead.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }


            // For Lollipop 5.0+ Devices
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                // Returning true tells the WebView the app will answer filePathCallback, which
                // onActivityResultAboveL does.
                return true;
            }

            // For Android 4.1
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }
        });
        // Schedules one login attempt 2000 ms after setup; mHandler's dispatchMessage calls
        // doLogin for any message.
        mHandler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Pending file-chooser callbacks. Each is answered once and then cleared, so the page can open
     * the chooser again.
     */
    private ValueCallback uploadMessage;
    private ValueCallback uploadMessageAboveL;
    private int FILE_CHOOSER_RESULT_CODE = 999;

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The pick comes back to this fragment's onActivityResult under FILE_CHOOSER_RESULT_CODE
        // (999).
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Nothing to answer when no chooser is pending. When both callbacks are set, the
            // Lollipop one is answered first.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancelled pick or missing data yields null, which the callback receives as no file
            // chosen.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        // Stays null when the pick was cancelled, which tells the page that no file was chosen.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            // Several picks arrive as ClipData, a single pick as the data string. When both are
            // present, the data string replaces the ClipData array: two images in ClipData plus a
            // data string give a one-element array.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    private boolean isHomePage(String pageUrl) {
        if (pageUrl == null || mHomeHost == null) {
            return false;
        }
        // Compares hosts only; path and query are ignored, so any page on the start host counts as
        // home.
        return mHomeHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    protected void doLogin() {
        // Posted because callers include JavaScript bridge methods, which run off the UI thread,
        // while WebView calls must run on it.
        getWebView().post(new Runnable() {
            @Override
            public void run() {
                if (!isHomePage(getWebView().getUrl())) {
                    return;
                }
                // Builds a call such as getUserIdByTokenAndUid('<token>','<imei>','V1.1'), with
                // each value placed inside single quotes.
                getWebView().loadUrl("javascript:getUserIdByTokenAndUid('" + AppSession.getToken() + "','" + Session.getSessionImei() + "'," + "'V1.1')");
            }
        });
    }

    /**
     * js与native交互类
     */
    public class JsToAndroid {

        @JavascriptInterface
        public void getLoginInfo() {
            // Logs in only when PermissionManager.isNotNeedLogin returns true for the shop action
            // code.
            if (PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_SHOP, "")) {
                doLogin();
            }
        }

        @JavascriptInterface
        public void openNewPage(final String url, final String title){
            // Bridge calls arrive off the UI thread, so the URL check and the launch are moved
            // onto it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isHomePage(getWebView().getUrl())) {
                        return;
                    }
                    // Opens the requested URL and title in a separate web screen, but only while
                    // this WebView is on the home host.
                    IntentUtil.sendWebIntent(getContext(), url, title);
                }
            });
        }

        @JavascriptInterface
        public void goLogin() {
            if (PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_SHOP, "")) {
                doLogin();
            }
        }
    }

    /**
     * 登陆事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Delivered on the main thread, this sends the credentials again after a login elsewhere
        // in the app.
        doLogin();
    }

    private Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            // Every message, whatever its what field, ends in doLogin.
            super.dispatchMessage(msg);

            doLogin();
        }
    };

    protected WebView getWebView() {
        return mWvDetail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }
}
