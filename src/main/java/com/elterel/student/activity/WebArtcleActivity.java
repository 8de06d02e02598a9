package com.elterel.student.activity;

import com.elterel.student.base.activity.BaseWebViewActivity;

/**
 * 文章网页
 * The web screen ArticleDetailActivity builds on: "url"/"title" as in BaseWebViewActivity. Its
 * JS doLogin uses the inherited gotoLoginAct.
 */
public class WebArtcleActivity extends BaseWebViewActivity {

}
