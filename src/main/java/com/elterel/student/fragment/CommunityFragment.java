/*
 * Shows one fixed community discussion page in a web view and does not let that page navigate by
 * itself. Tel links open the dialer, and every other link opens through IntentUtil.sendWebIntent
 * with the title "详情". Each finished page load triggers doLogin, and goBack lets the host step
 * back through the web history or close the activity.
 */
package com.elterel.student.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elterel.student.util.IntentUtil;

public class CommunityFragment extends WebFragment {

    @Override
    protected void initView() {
        initWebView("https://community.example/babylove-web/view/askapp/article/community_discussion.html?channel=APP");
    }

    @NonNull
    protected WebViewClient getClient() {
        return new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else {
                    IntentUtil.sendWebIntent(getContext(), url, "详情");
                }
                // Both branches return true, which tells the WebView the link was handled, so it
                // never loads the link in place.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                doLogin();
            }
        };
    }

    public boolean goBack() {
        boolean b = getWebView().canGoBack();
        if (b) {
            getWebView().goBack();
        } else {
            getActivity().finish();
        }
        return b;
    }
}
