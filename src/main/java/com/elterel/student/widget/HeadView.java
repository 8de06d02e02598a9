/*
 * Loads an avatar into this ImageView with Glide, drawn as is, clipped to a circle, or given
 * rounded corners. The full setHeadImage picks the shape from headType. The shorter overloads fill
 * in the missing arguments: the two-argument one uses the circle shape and the icon_photo_default
 * drawable, and the three-argument one uses that drawable. When the URL is empty, the default
 * resource itself is loaded, so an avatar without a URL still shows the default picture.
 */
package com.elterel.student.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elterel.base.util.GlideCircleTransform;
import com.elterel.base.util.GlideRoundTransform;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;

/**
 * 头像
 */
public class HeadView extends ImageView {
    //头像的显示类型
    public static final int TYPE_IMAGE_DEFAULT = 1;//默认类型
    public static final int TYPE_IMAGE_CIRCLE = 2;//圆形头像类型
    public static final int TYPE_IMAGE_ROUND = 3;//圆角矩形头像

    public HeadView(Context context) {
        super(context);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public HeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置头像
     *
     * @param context
     * @param url          头像的url
     * @param headType     头像的类型：{@link #TYPE_IMAGE_DEFAULT} / {@link #TYPE_IMAGE_CIRCLE} / {@link #TYPE_IMAGE_ROUND} ;
     * @param defaultResId 加载头像的过程中显示的头像或默认资源文件
     */
    public void setHeadImage(Context context, String url, int headType, int defaultResId) {
        // Any headType other than the three constants loads nothing, leaving whatever the view
        // currently shows.
        switch (headType) {
            case TYPE_IMAGE_DEFAULT:
                // The cast gives both branches the type Object, so one load call takes either a
                // resource id or a URL string. The placeholder is shown until the load completes.
                Glide.with(context)
                        .load(StringUtil.isEmpty(url) ? (Object) defaultResId : url)
                        .placeholder(defaultResId)
                        .into(this);
                break;

            // The circle and round cases differ from the default only in the transform they apply,
            // each built with the given context.
            case TYPE_IMAGE_CIRCLE:
                Glide.with(context)
                        .load(StringUtil.isEmpty(url) ? (Object) defaultResId : url)
                        .transform(new GlideCircleTransform(context))
                        .placeholder(defaultResId)
                        .into(HeadView.this);
                break;

            case TYPE_IMAGE_ROUND:
                Glide.with(context)
                        .load(StringUtil.isEmpty(url) ? (Object) defaultResId : url)
                        .transform(new GlideRoundTransform(context))
                        .placeholder(defaultResId)
                        .into(HeadView.this);
                break;
        }
    }

    /**
     * 设置圆形头像，默认资源为icon_photo_default
     *
     * @param context
     * @param url     头像的url
     */
    public void setHeadImage(Context context, String url) {
        // Example: setHeadImage(ctx, null) loads icon_photo_default clipped to a circle.
        setHeadImage(context, url, TYPE_IMAGE_CIRCLE, R.drawable.icon_photo_default);
    }

    /**
     * Keeps the caller's shape but falls back to icon_photo_default for the placeholder and for an
     * empty URL.
     */
    public void setHeadImage(Context context, String url, int headType) {
        setHeadImage(context, url, headType, R.drawable.icon_photo_default);
    }
}
