/*
 * Web page screen whose script can close it with RESULT_OK through an object exposed to JavaScript
 * as jsObj.
 */
package com.elterel.student.activity;

import android.os.Handler;
import android.webkit.JavascriptInterface;

public class EvaluationActivity extends WebActivity {

    private Handler mHandler = new Handler();

    @Override
    protected void initWebView(String url, String title) {
        super.initWebView(url, title);
        getWebView().setSaveEnabled(false);
        getWebView().addJavascriptInterface(new AndroidForJs(), "jsObj");
    }

    public class AndroidForJs {
        AndroidForJs() {
        }

        @JavascriptInterface
        public void finishActivity() {
            // The result is set first, and finish is posted to the Handler made with the activity
            // instead of being called on the script's thread.
            setResult(RESULT_OK);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
