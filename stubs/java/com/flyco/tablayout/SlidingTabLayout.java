/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout). The support-library build
 * of FlycoTabLayout is not served; the served 3.0.0 takes an AndroidX ViewPager.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A row of titled tabs bound to a ViewPager: a tap turns the pager, a page change moves the
 * selection. A tab can carry a small red dot.
 */
public class SlidingTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int UNSELECTED_COLOR = Color.parseColor("#999999");

    private ViewPager viewPager;
    private OnTabSelectListener listener;

    /**
     * This stub is a LinearLayout, so every tab gets an equal share of the width and the row never
     * scrolls. The library's SlidingTabLayout is a HorizontalScrollView and scrolls the selected
     * tab into view.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @throws IllegalStateException when the pager has no adapter or titles.length differs from its
     *                               page count
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        if (titles.length != viewPager.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        this.viewPager = viewPager;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            addView(createTab(titles[i], i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        updateTabs();
    }

    private View createTab(String title, final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        tab.addView(titleView);
        View dot = new View(getContext());
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.RED);
        dot.setBackground(red);
        dot.setVisibility(GONE);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        LayoutParams dotParams = new LayoutParams(size, size);
        dotParams.gravity = Gravity.TOP;
        dotParams.leftMargin = size / 2;
        tab.addView(dot, dotParams);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() == position) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    viewPager.setCurrentItem(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            }
        });
        return tab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the red dot on a tab. */
    public void showDot(int position) {
        ((LinearLayout) getChildAt(position)).getChildAt(1).setVisibility(VISIBLE);
    }

    /**
     * Only the title colour and selected state change on a page change. The library's
     * SlidingTabLayout also draws and moves an indicator, which this stub does not.
     */
    private void updateTabs() {
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) ((LinearLayout) getChildAt(i)).getChildAt(0);
            title.setTextColor(i == current ? SELECTED_COLOR : UNSELECTED_COLOR);
            getChildAt(i).setSelected(i == current);
        }
    }
}
