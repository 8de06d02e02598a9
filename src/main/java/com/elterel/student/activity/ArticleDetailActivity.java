/*
 * Web-view article page built on WebArtcleActivity, with collect and share actions. getIntentData
 * reads the "already collected" flag and builds the toolbar popup. It then loads the article's URL
 * from the serialized ArticleObject, or lets the base class read the intent when no object is
 * present. The collect button and the popup's first entry send a Collect request when the user is
 * logged in and has not collected yet; otherwise they open the share dialog. A JavaScript bridge
 * named "jsObj" lets the page ask for the login screen. The article's first cover image is
 * prefetched with Glide if no local file exists.
 */
package com.elterel.student.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.FileUtil;
import com.elterel.base.view.TitleMenu.ActionItem;
import com.elterel.base.view.TitleMenu.TitlePopup;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.bean.ArticleObject;
import com.elterel.student.dialog.ShareDialog;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.Collect;

/**
 * 文章详情
 */
public class ArticleDetailActivity extends WebArtcleActivity {

    /**
     * Intent extra keys that callers use to pass the article and its collected state.
     */
    public static final String INTENT_EXTRA_OBJECT = "object";
    public static final String INTENT_FLAG_HAS_COLLECT = "hascollect";

    private ArticleObject articleObject;

    private Handler mHandler;

    private TextView mTvCenterTitle;
    private ImageView mIvCollect;
    private TextView mIvShare;

    private TitlePopup titlePopup;


    /**
     * Taken from the intent; it decides whether the collect action is offered.
     */
    private boolean hasCollected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvCollect = (ImageView) findViewById(R.id.iv_collect);
        mIvShare = (TextView) findViewById(R.id.iv_share);
        mTvCenterTitle.setText("文章详情");

        mIvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects only for a logged-in user who has not collected; in every other case
                // the button opens the share dialog instead.
                if (AppSession.isLogining() && !hasCollected) {
                    doCollectReq();
                } else {
                    new ShareDialog(ArticleDetailActivity.this, 0, articleObject.getTitle(), articleObject.getSummary(), articleObject.getUrl(), articleObject.getCover()).init();
                }
            }
        });
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareDialog(ArticleDetailActivity.this, 0, articleObject.getTitle(), articleObject.getSummary(), articleObject.getUrl(), articleObject.getCover()).init();

            }
        });


    }


    @Override
    protected void getIntentData() {
        hasCollected = getIntent().getBooleanExtra(INTENT_FLAG_HAS_COLLECT, false);
        initPopWindow();
        // Every toolbar menu item opens the popup anchored at the toolbar.
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                titlePopup.show(getToolbar());
                return false;
            }
        });
        // With no article object, the base class reads the intent. downloadCover then
        // returns without downloading a cover.
        articleObject = (ArticleObject) getIntent().getSerializableExtra(INTENT_EXTRA_OBJECT);
        String title = getIntent().getStringExtra("title");
        if (articleObject != null) {
            initWebView(title, articleObject.getUrl());
        } else {
            super.getIntentData();
        }

        downloadCover();
    }

    @Override
    protected void initWebView(String title, String url) {
        super.initWebView(title, url);
        // The handler belongs to the thread that runs initWebView; doLogin posts to it, so it
        // depends on initWebView having run first.
        mHandler = new Handler();
        // Stops the web view from saving its own state.
        getWebView().setSaveEnabled(false);
        getWebView().addJavascriptInterface(new AndroidForJs(), "jsObj");
    }

    private void initPopWindow() {
        titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopup.setItemOnClickListener(onItemClick);

        // The collect entry is added only when it can be used, so popup positions shift: without
        // it, position 0 is "share".
        if (!hasCollected && AppSession.isLogining()) {
            titlePopup.addAction(new ActionItem(this, "收藏", R.drawable.ic_collect));
        }
        titlePopup.addAction(new ActionItem(this, "分享", R.drawable.ic_share));
    }

    private TitlePopup.OnItemOnClickListener onItemClick = new TitlePopup.OnItemOnClickListener() {

        @Override
        public void onItemClick(ActionItem item, int position) {

            switch (position) {
                case 0:
                    // Position 0 is the collect entry when it was added; the else branch covers
                    // the layout where position 0 is "share".
                    if (AppSession.isLogining() && !hasCollected) {
                        doCollectReq();
                    } else {
                        ShareDialog s = new ShareDialog(ArticleDetailActivity.this, 0, articleObject.getTitle(), articleObject.getSummary(), articleObject.getUrl(), articleObject.getCover());
                        s.init();
                    }
                    CustomToast.shortShow("收藏");
                    break;

                case 1:
                    ShareDialog shareDialog = new ShareDialog(ArticleDetailActivity.this, 0, articleObject.getTitle(), articleObject.getSummary(), articleObject.getUrl(), articleObject.getCover());
                    shareDialog.init();
                    CustomToast.shortShow("分享");
                    break;
            }

        }
    };

    public class AndroidForJs {
        AndroidForJs() {
        }

        @JavascriptInterface
        public void doLogin() {
            // WebView calls @JavascriptInterface methods off the main thread, so the jump to login
            // is posted to the handler with a 150 ms delay.
            mHandler.postDelayed(gotoLoginAct, 150);
        }
    }

    private void doCollectReq() {
        // Builds the collect request from the article id and the current user id; action and
        // colltype are fixed at "0".
        Collect collect = new Collect();
        collect.setArticleid(articleObject.getId());
        collect.setUserid(AppSession.getUserid());
        collect.setAction("0");
        collect.setColltype("0");
        doRequest(collect, new ApiCallback<>(this, "已收藏"));
    }

    private void downloadCover() {
        // Does nothing when there is no article object or no cover URL.
        if (articleObject == null || articleObject.getCoverurl() == null) return;

        String[] urls = articleObject.getCoverurl().split(",");
        // The file check and Glide both use only the first comma-separated entry.
        if (urls.length == 0) return;
        // Checks for the file at FILE_ROOT plus the first entry. When it is absent, Glide fetches
        // that entry into its cache with downloadOnly at 20×20.
        if (!FileUtil.isFileExist(FileUtil.FILE_ROOT + articleObject.getCoverurl().split(",")[0])) {
            Glide.with(this).load(urls[0]).downloadOnly(20, 20);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_article;
    }
}
