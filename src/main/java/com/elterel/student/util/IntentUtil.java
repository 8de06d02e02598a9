/*
 * Builds intents for the app's common screens and starts them through one private start method.
 * Each public method fills the extras its target screen is given, such as url and title for
 * WebActivity, or the image list, position and show type for ImageShowActivity; start adds
 * FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity.
 */
package com.elterel.student.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elterel.base.activity.ImageShowActivity;
import com.elterel.student.R;
import com.elterel.student.activity.ArticleDetailActivity;
import com.elterel.student.activity.WebActivity;
import com.elterel.student.base.activity.BaseWebViewActivity;
import com.elterel.student.bean.ArticleObject;
import com.elterel.student.meta.resp.QryArticlesResp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shortcuts for opening screens.
 */
public class IntentUtil {

    public static void sendIntent(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    /**
     * Opens cls with one Serializable extra under key.
     */
    public static void sendIntent(Context context, Class<?> cls, String key, Serializable value) {
        Intent intent = new Intent(context, cls);
        // value is stored as a Serializable extra, so the target has to read it with
        // getSerializableExtra under the same key.
        intent.putExtra(key, value);
        start(context, intent);
    }

    /**
     * Opens url in WebActivity, with title in the toolbar.
     */
    public static void sendWebIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(BaseWebViewActivity.INTENT_URL, url);
        intent.putExtra(BaseWebViewActivity.INTENT_TITLE, title);
        start(context, intent);
    }

    public static void sendArticleIntent(Context context, ArticleObject articleObject) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(ArticleDetailActivity.INTENT_EXTRA_OBJECT, articleObject);
        // The screen title is the article_detial string resource, passed under the literal key
        // title.
        intent.putExtra("title", context.getResources().getString(R.string.article_detial));
        start(context, intent);
    }

    /**
     * Same as the ArticleObject form, with the article copied field by field as the collect list
     * does it.
     */
    public static void sendArticleIntent(Context context, QryArticlesResp.Response_Body.Article article) {
        // Field mapping: artibelong goes to belong and articleid to id; the other fields keep
        // their names.
        ArticleObject object = new ArticleObject();
        object.setUrl(article.getUrl());
        object.setTitle(article.getTitle());
        object.setBelong(article.getArtibelong());
        object.setId(article.getArticleid());
        object.setCover(article.getCover());
        object.setCoverurl(article.getCoverurl());
        object.setSummary(article.getSummary());
        sendArticleIntent(context, object);
    }

    public static void sendImageShowIntent(Context context, ArrayList<String> imagePath) {
        // Starts at the first image, position 0.
        sendImageShowIntent(context, imagePath, 0);
    }

    /**
     * Shows the images full screen from position, without the delete action.
     */
    public static void sendImageShowIntent(Context context, ArrayList<String> imagePath, int position) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putStringArrayListExtra(ImageShowActivity.IMAGEPATH, imagePath);
        intent.putExtra(ImageShowActivity.POSITION, position);
        // position should index into imagePath; nothing here checks it against the list size.
        intent.putExtra(ImageShowActivity.SHOW_TYPE, ImageShowActivity.TYPE_ONLY_SHOW);
        start(context, intent);
    }

    /**
     * Opens the dialer with the number filled in; nothing is called.
     */
    public static void sendDialIntent(Context context, String phone) {
        // Example: phone 123 becomes the URI tel:123; the text is appended as is.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, without
        // FLAG_ACTIVITY_NEW_TASK throws at runtime, so the flag is added in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
