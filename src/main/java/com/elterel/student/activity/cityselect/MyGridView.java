/*
 * A grid that reports its full content height instead of a scrolled viewport, so it can sit inside
 * a scrolling list and still show every row.
 */
package com.elterel.student.activity.cityselect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 重写的GridView，解决GridView嵌套ListView时只显示一行的问题
 *
 */
public class MyGridView extends GridView{
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //重写onMeasure()方法，使GridView的高度完全展开，显示全部内容
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
        // stay valid.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
