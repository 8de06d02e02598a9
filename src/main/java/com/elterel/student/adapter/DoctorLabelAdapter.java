/*
 * Shows each string in the list as one doctor label row, taking the text from the list entry at
 * the row position.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;

import java.util.List;

/**
 * 医生的标签
 */

public class DoctorLabelAdapter extends BaseAdapter<String> {


    /**
     * The list is accepted as a raw List, so its entries must be Strings: binding reads them as
     * String for setText.
     */
    public DoctorLabelAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(com.elterel.base.adapter.BaseAdapter.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        TextView label = (TextView) holder.get(itemView,R.id.tv_label);
        label.setText(getList().get(position));
    }

    @Override
    public int getItemViewId() {
        return R.layout.item_doctor_label;
    }

}
