package com.elterel.student.activity;

import com.elterel.student.base.activity.BaseWebViewActivity;

/**
 * 网页
 * Loads the "url" extra and shows the "title" extra (BaseWebViewActivity.INTENT_URL /
 * INTENT_TITLE). IntentUtil.sendWebIntent opens it; EvaluationActivity,
 * SearchOnPlatformWebActivity and NearbyMerchantWebActivity build on it.
 */
public class WebActivity extends BaseWebViewActivity {

}
