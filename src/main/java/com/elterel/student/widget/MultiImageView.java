/*
 * Lays out image URLs as a grid of horizontal rows inside a vertical LinearLayout. setList clears
 * the old views, starts a new row every three images, gives each cell weight 1 and pads the last
 * row with empty views. Each cell is a SquareImageView that Glide loads, and a click on it reports
 * its position to whatever listener is set at that moment.
 */
package com.elterel.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.elterel.student.R;

import java.util.List;

/**
 * 九宫格图片（妈妈圈图片）
 * Shows the image URLs in rows of three square cells; a tap reports the cell's index in the list.
 */
public class MultiImageView extends LinearLayout {

    public static final int MAX_PER_ROW = 3;

    private int mSpacing;

    private List<String> imagesList;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 4 dp in pixels, the gap between rows and between cells; at density 2.0 it is 8 pixels.
        mSpacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Rebuilds the grid for these URLs; an empty or null list leaves it empty.
     */
    public void setList(List<String> lists) {
        imagesList = lists;
        removeAllViews();
        if (imagesList == null || imagesList.isEmpty()) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < imagesList.size(); i++) {
            // Indexes 0, 3, 6 and so on open a row, so row is set before the first cell is added.
            if (i % MAX_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The first row gets no top margin, so the gap appears only between rows.
                if (i > 0) {
                    rowParams.topMargin = mSpacing;
                }
                addView(row, rowParams);
            }
            LayoutParams cellParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            // Only the second and third cells of a row get a left gap.
            if (i % MAX_PER_ROW > 0) {
                cellParams.leftMargin = mSpacing;
            }
            row.addView(createImageView(i), cellParams);
        }
        // The last row keeps empty cells so every cell has the same width.
        int rest = imagesList.size() % MAX_PER_ROW;
        // Example: 4 images leave rest 1, so two blank cells follow the fourth image; 6 images
        // leave rest 0 and add none.
        if (rest > 0) {
            for (int i = rest; i < MAX_PER_ROW; i++) {
                LayoutParams cellParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                cellParams.leftMargin = mSpacing;
                row.addView(new View(getContext()), cellParams);
            }
        }
    }

    private ImageView createImageView(final int position) {
        ImageView imageView = new SquareImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after setList still receives clicks.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        Glide.with(getContext()).load(imagesList.get(position)).centerCrop()
                .placeholder(R.drawable.default_image).into(imageView);
        return imageView;
    }

    /**
     * A cell as high as it is wide.
     */
    private static class SquareImageView extends ImageView {

        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is passed for both dimensions, so the height is measured under the
            // width's constraint.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
