/*
 * Shows question-type labels as a single-choice set. The label at checkPos gets the green
 * background and white text, and every other label gets the plain background and black text.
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
 * <p/>
 */
public class ConsultTeacherLabelAdapter extends BaseAdapter<QryQuestionTypeResp.Response_Body.LabelsBean> {

    /**
     * Starts at 0, so the first label is highlighted until setCheckPos is called; a value outside
     * the list highlights none.
     */
    private int checkPos = 0;

    public ConsultTeacherLabelAdapter(Context context, List<QryQuestionTypeResp.Response_Body.LabelsBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(com.elterel.base.adapter.BaseAdapter.ViewHolder holder, int position) {
        TextView labelTV = (TextView) holder.get(holder.itemView, R.id.tv_label);
        labelTV.setText(getList().get(position).getName());

        // Both branches set the background and the text color, so a recycled view drops an earlier
        // highlight.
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
        // Rebinds every row so that both the old and the new selection redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewId() {
        return R.layout.item_consult_mom_label;
    }
}
