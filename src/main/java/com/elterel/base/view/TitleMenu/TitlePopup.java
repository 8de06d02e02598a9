package com.elterel.base.view.TitleMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A drop-down menu shown under an anchor (the toolbar), right-aligned with it. Each ActionItem is
 * a row with its icon and title; a tap closes the popup and reports the item and its position.
 */
public class TitlePopup extends PopupWindow {

    private final Context mContext;
    private final LinearLayout mContainer;
    private OnItemOnClickListener mItemOnClickListener;

    public TitlePopup(Context context, int width, int height) {
        super(context);
        mContext = context;
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF3C3C3C);
        background.setCornerRadius(dp(4));
        mContainer.setBackgroundDrawable(background);
        mContainer.setPadding(0, dp(4), 0, dp(4));
        setContentView(mContainer);
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void addAction(final ActionItem action) {
        final int position = mContainer.getChildCount();

        TextView row = new TextView(mContext);
        row.setText(action.mTitle);
        row.setTextColor(Color.WHITE);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinHeight(dp(44));
        row.setPadding(dp(16), 0, dp(24), 0);
        action.mDrawable.setBounds(0, 0, dp(20), dp(20));
        row.setCompoundDrawables(action.mDrawable, null, null, null);
        row.setCompoundDrawablePadding(dp(10));
        StateListDrawable pressed = new StateListDrawable();
        pressed.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x33FFFFFF));
        pressed.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        row.setBackgroundDrawable(pressed);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(action, position);
                }
            }
        });
        mContainer.addView(row, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }

    /**
     * Shows the popup below the anchor, its right edge on the anchor's right edge.
     */
    public void show(View anchor) {
        mContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        showAsDropDown(anchor, anchor.getWidth() - mContainer.getMeasuredWidth() - dp(8), 0);
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
