/*
 * Works like the question-type label adapter but for sub-items. It shows each sub name and
 * highlights only the entry at checkPos with a green background and white text.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QryQuestionTypeResp;

import java.util.List;

/**
 * 宝妈提问的标签
 */
public class ConsultTeacherLabelSubAdapter extends BaseAdapter<QryQuestionTypeResp.Response_Body.Sub> {
    /**
     * Index of the highlighted sub-item; it is 0 by default, so the first entry is marked before
     * any choice, and an index outside the list marks none.
     */
    private int checkPos = 0;

    public ConsultTeacherLabelSubAdapter(Context context, List<QryQuestionTypeResp.Response_Body.Sub> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(com.elterel.base.adapter.BaseAdapter.ViewHolder holder, int position) {
        TextView labelTV = (TextView) holder.get(holder.itemView, R.id.tv_label);
        labelTV.setText(getList().get(position).getSubname());

        // Each branch resets both background and text color, which clears old styling on reused
        // views.
        if (checkPos == position) {
            labelTV.setBackground(getContext().getResources().getDrawable(R.drawable.bg_action_button_green));
            labelTV.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            labelTV.setBackground(getContext().getResources().getDrawable(R.drawable.bg_action_button));
            labelTV.setTextColor(getContext().getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    public int getCheckPos() {
        return checkPos;
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
        // A full refresh is used because both the previously checked row and the new one must
        // change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewId() {
        return R.layout.item_consult_mom_label;
    }
}
