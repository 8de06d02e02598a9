/*
 * Shows one web page in a WebView, using the title and URL taken from the launching Intent.
 * onCreate sets the layout, creates a Handler and calls getIntentData, which passes both extras to
 * initWebView. initWebView sets the title, records the starting URL's host, sets up the WebView,
 * its two clients and a JavaScript bridge, then loads the URL. The bridge compares the starting
 * host with the host of the page being loaded, and returns the session value only when they match.
 * Back presses step through the WebView history before the screen closes.
 */
package com.elterel.student.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;

/**
 * Describe: WebView
 */


public class BaseWebViewActivity extends BaseActivity {
    /**
     * Intent extra keys read by getIntentData; callers put the screen title and the page URL under
     * these names.
     */
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_URL = "url";

    /**
     * WebView
     */
    private WebView mWvDetail;
    private ProgressBar mPbLoadWeb;
    private Handler mHandler;
    /**
     * Host of the URL this screen was opened with, set once in initWebView; volatile because the
     * bridge's getUid reads it off the UI thread.
     */
    private volatile String mAllowedHost;
    /**
     * Host of the page most recently started; it starts equal to mAllowedHost and onPageStarted
     * overwrites it on every navigation.
     */
    private volatile String mCurrentHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses may return another layout from getLayoutId, but it must still contain the
        // views with ids wv and pb_load_web that initWebView looks up.
        setContentView(getLayoutId());


        // Created on the UI thread inside onCreate, so it is bound to the main looper.
        mHandler = new Handler();
        getIntentData();

    }


    /**
     * Protected so subclasses can supply title and URL another way; a missing extra yields null,
     * and a null URL makes initWebView stop after setting the title.
     */
    protected void getIntentData() {
        String url = getIntent().getStringExtra(INTENT_URL);
        String title = getIntent().getStringExtra(INTENT_TITLE);
        initWebView(title, url);
    }

    /**
     * 加载WebView
     *
     * @param url 链接地址
     */
    protected void initWebView(String title, String url) {
        // Only a non-empty title replaces the one the layout already shows.
        if (StringUtil.isNotEmpty(title)) {
            setCenterTitle(title);
        }

        // With no URL nothing else is set up, so mWvDetail stays null; onBackPressed checks for
        // that.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        // Both hosts start equal, so the first page passes isAllowedPage; a URL with no host part
        // gives null here.
        mAllowedHost = Uri.parse(url).getHost();
        mCurrentHost = mAllowedHost;
        mWvDetail = (WebView) findViewById(R.id.wv);
        mPbLoadWeb = (ProgressBar) findViewById(R.id.pb_load_web);

        mWvDetail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each navigation start updates the current host, so a link or redirect to another
                // host makes isAllowedPage false until a page on the starting host loads again.
                mCurrentHost = Uri.parse(url).getHost();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel links open the dialer with the number filled in; any other URL loads in this
                // same WebView, and returning true tells WebView the app has handled it.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of a page whose certificate check fails instead of
                // continuing.
                handler.cancel();
            }
        });
        mWvDetail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs 0 to 100; once the bar is hidden at 100, nothing in this class
                // makes it visible again for later pages.
                mPbLoadWeb.setProgress(newProgress);
                if (newProgress == 100) {
                    mPbLoadWeb.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output is logged at error level under a fixed tag, then passed on
                // to the default handling.
                Log.e("来自网页的console消息", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        //准备WebSettings对象
        WebSettings webSettings = mWvDetail.getSettings();

        //设置应用缓存
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // Cache files go in the "web" folder under the app's external files directory.
        String appCachePath = getApplicationContext().getExternalFilesDir("web").getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAppCacheEnabled(true);
        //设置Web视图支持JavaScript 脚本
        webSettings.setJavaScriptEnabled(true);
        //设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        //设置支持缩放，并使用内置的缩放控件
        webSettings.setSupportZoom(true);
        // Built-in zoom controls only take effect together with setSupportZoom above.
        webSettings.setBuiltInZoomControls(true);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置webView不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //启用DOM存储,这样才能用到H5的localStorage
        webSettings.setDomStorageEnabled(true);
        // Database storage is enabled along with DOM storage for the page's own scripts.
        webSettings.setDatabaseEnabled(true);

        //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);
        // The wide viewport plus overview mode lays the page out at its viewport width, then zooms
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        // setMixedContentMode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        //注入js交互接口
        mWvDetail.addJavascriptInterface(new JsToAndroid(), "objBase");
        //执行URL
        mWvDetail.loadUrl(url);
    }

    /**
     * Gives subclasses the WebView; it is null when no URL was supplied.
     */
    protected WebView getWebView() {
        return mWvDetail;
    }

    /**
     * JS交互类
     */
    public class JsToAndroid {
        /**
         * Reachable from page script as objBase.getUid(); it returns null unless the current
         * page's host matches the starting host, and otherwise returns the session value from
         * AppSession.
         */
        @JavascriptInterface
        public String getUid() {
            if (!isAllowedPage()) {
                return null;
            }
            return AppSession.getSessionImei();
        }
    }

    /**
     * True while the page shown is on the host of the url this screen was opened with.
     */
    protected boolean isAllowedPage() {
        // Exact, case-sensitive comparison of the two host strings.
        return TextUtils.equals(mAllowedHost, mCurrentHost);
    }


    @Override
    public void onBackPressed() {
        // Goes back a page while there is history; closes the screen when there is none or the
        // WebView was never created.
        if (mWvDetail != null && mWvDetail.canGoBack()) {
            mWvDetail.goBack();
        } else {
            finish();
        }
    }

    /**
     * Default layout; overriding layouts must keep the ids wv and pb_load_web.
     */
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

}
