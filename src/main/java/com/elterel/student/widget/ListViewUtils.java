/*
 * Sizes a ListView or GridView to the full height of its content by measuring adapter item views
 * and writing the total into the view's layout params. Both methods need the view to already have
 * layout params, and the grid method needs them to be margin params.
 */
package com.elterel.student.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elterel.base.util.log.LogUtil;

import java.lang.reflect.Field;

public class ListViewUtils {
    /**
     * 设置ListView高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChild(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // An empty or missing adapter leaves the height unchanged.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        View listItem = adapter.getView(0, null, listView);
        // Only the first row is measured, so every row is taken to be as tall as it. For example,
        // a 60 px row, 5 items and a 2 px divider give 5 × 60 + 4 × 2 = 308 px.
        listItem.measure(0, 0);
        // calculate height of all items.
        int height = (listItem.getMeasuredHeight() * adapter.getCount()) + (listView.getDividerHeight() * (adapter.getCount() - 1));
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        LogUtil.w("IIIIIIIII", "setGridView height");
        // Starts at -1, so a failed reflection read, or a non-positive requested count, falls
        // through to the fallback below, which ends at 1 if the grid also reports no columns.
        int col = -1;
        try {
            // 通过反射读取设置的列数
            Field field = GridView.class.getDeclaredField("mRequestedNumColumns");
            field.setAccessible(true);
            col = Integer.valueOf(field.get(listView).toString());
        } catch (Exception e) {
        }
        if (col <= 0) {
            col = listView.getNumColumns() > 0 ? listView.getNumColumns() : 1;
        }

        LogUtil.w("IIIIIIIII", "child count---->" + listAdapter.getCount() + "----col-->>  " + col);
        int totalHeight = 0;
        // Steps one row at a time and measures only the first item in each row. With 7 items and 3
        // columns it measures items 0, 3 and 6, summing three heights. Vertical spacing between
        // rows is not added.
        for (int i = 0; i < listAdapter.getCount(); i += col) {
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计每行首项的总高度
            LogUtil.w("IIIIIIIII",
                    "for each measure======>" + i);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams para = listView.getLayoutParams();
        // Margins are also cleared to zero; the cast throws if the params are not
        // MarginLayoutParams.
        para.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) para).setMargins(0, 0, 0, 0);
        listView.setLayoutParams(para);
    }
}
