/*
 * Binds each question label's name into the text view of the shared label row layout, one row per
 * list entry, with no selection state.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QueryQuestionLabelsResp;

import java.util.List;

/**
 * 提问的宝宝的标签
 *
 */
public class ConsultBabyLabelAdapter extends BaseAdapter<QueryQuestionLabelsResp.Response_Body.LabelsBean> {

    public ConsultBabyLabelAdapter(Context context, List<QueryQuestionLabelsResp.Response_Body.LabelsBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(com.elterel.base.adapter.BaseAdapter.ViewHolder holder, int position) {
        // Looks up the label view inside the row; the item count follows the list size, so an
        // empty list shows no rows.
        TextView labelTV = (TextView) holder.get(holder.itemView, R.id.tv_label);
        labelTV.setText(getList().get(position).getLabelname());
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    @Override
    public int getItemViewId() {
        return R.layout.item_consult_mom_label;
    }
}
