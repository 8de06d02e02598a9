/*
 * Shows a labelled row made of an icon, a title and a subheading, taken from the flvIcon, flvTitle
 * and flvSubheading XML attributes at construction. The values are read once in init and applied
 * to the inflated child views; the class offers no way to change them afterwards.
 */
package com.elterel.student.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.student.R;

/**
 * 组队列表标签
 */
public class FindLabelView extends FrameLayout {

    private ImageView mIvIcon;
    private TextView mTvTitle, mTvSubheading;

    /**
     * Default to empty strings, so a label built in code, or from XML without these attributes,
     * shows blank text.
     */
    private String titleText = "", subheadingText = "";
    /**
     * Stays null when flvIcon is absent, which leaves the icon view without a background.
     */
    private Drawable iconDrawable;

    public FindLabelView(Context context) {
        super(context);

        init(context, null);
    }

    public FindLabelView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr);
    }

    public FindLabelView(Context context, AttributeSet attr, int defstyle) {
        super(context, attr, defstyle);
        init(context, attr);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.find_label_view, this);

        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSubheading = (TextView) findViewById(R.id.tv_subheading);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FindLabelView);
            if (a != null) {
                int count = a.getIndexCount();
                // Only attributes present in the XML are visited, so each field keeps its default
                // unless its attribute is set.
                for (int i = 0; i < count; ++i) {
                    int attr = a.getIndex(i);
                    // 属性下标：0 图标，1 副标题，2 标题
                    switch (attr) {
                        case R.styleable.FindLabelView_flvIcon:
                            iconDrawable = a.getDrawable(attr);
                            break;
                        case R.styleable.FindLabelView_flvSubheading:
                            subheadingText = a.getString(attr);
                            break;
                        case R.styleable.FindLabelView_flvTitle:
                            titleText = a.getString(attr);
                            break;

                        default:
                            break;
                    }
                }
                // Must happen after all values are read, since TypedArray objects are shared and
                // must be returned.
                a.recycle();
            }
        }

        // The drawable is applied as the background rather than as the image content, so it is
        // scaled to the icon view's bounds.
        mIvIcon.setBackground(iconDrawable);
        mTvTitle.setText(titleText);
        mTvSubheading.setText(subheadingText);

    }
}
