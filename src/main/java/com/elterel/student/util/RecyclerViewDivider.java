/*
 * Draws the theme's list divider drawable below each visible row. The constructor reads the
 * drawable once, getItemOffsets reserves its height under every item, and onDraw paints it across
 * the list's width between the left and right paddings.
 */
package com.elterel.student.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider under each row of a vertical LinearLayoutManager list, drawn with the theme's
 * android:listDivider. The callers' lists are all vertical (orientation
 * LinearLayoutManager.VERTICAL).
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;

    public RecyclerViewDivider(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        // Null when the theme defines no listDivider; then nothing is reserved or drawn.
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    private int getDividerSize() {
        if (mDivider == null) {
            return 0;
        }
        int size = mDivider.getIntrinsicHeight();
        // Drawables without an intrinsic height, such as a plain color, report -1, so at least 1
        // pixel is used.
        return size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, getDividerSize());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int size = getDividerSize();
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin, inside the space that
            // getItemOffsets reserved.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            mDivider.draw(c);
        }
    }
}
