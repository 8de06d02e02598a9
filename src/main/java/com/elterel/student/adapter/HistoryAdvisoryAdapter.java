/*
 * Lists past consultations with the question or record text, last reply, doctor name and avatar,
 * last-message time and an evaluation badge. Badge labels come from the OVERALL_EVAL dictionary
 * read once in the constructor, with built-in text when it is empty. An empty customer id
 * overrides the badge text with an ended label.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.elterel.base.Dictitem;
import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.meta.resp.QryEventResp;
import com.elterel.student.widget.HeadView;

import java.util.List;

/**
 * 历史咨询的adapter
 */

public class HistoryAdvisoryAdapter extends BaseAdapter<QryEventResp.Response_Body.Event> {

    /**
     * Indices 0, 1 and 2 are read for the three evaluation results, so a non-empty list must hold
     * at least three items.
     */
    private List<Dictitem> eval;


    public HistoryAdvisoryAdapter(Context context, List<QryEventResp.Response_Body.Event> list) {
        super(context, list);
        eval = DictitemDataUtil.getDictitem().getDictiemsByDictcode("OVERALL_EVAL");

    }

    @Override
    public int getItemViewId() {
        return R.layout.myadvisory_history_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View itemView = holder.itemView;
        QryEventResp.Response_Body.Event eventModel = getList().get(position);
        TextView time = (TextView) holder.get(itemView,R.id.tv_time);

        TextView title = (TextView) holder.get(itemView,R.id.tv_question);
        TextView answer = (TextView) holder.get(itemView,R.id.tv_answer);
        TextView servant = (TextView) holder.get(itemView,R.id.tv_servant);
        TextView evaluation = (TextView) holder.get(itemView,R.id.tv_evaluation);
        HeadView ivAvatar = (HeadView) holder.get(itemView,R.id.iv_avatar);
        answer.setText(eventModel.getLastmsg());
        servant.setText(eventModel.getNickname());

        // Only numeric text is parsed as a timestamp; empty or non-numeric values clear the field
        // so a recycled row does not keep an older time.
        if (!StringUtil.isEmpty(eventModel.getLastmsgtime())&&StringUtil.isNumber(eventModel.getLastmsgtime())){

            time.setText(DateUtil.getDescriptionTimeFromTimestamp(Long.valueOf(eventModel.getLastmsgtime()))); // 最后一条消息的时间
        }else {
            time.setText("");
        }
        // Consultation events (type "1") show the question; every other type shows the record
        // content.
        if ("1".equals(eventModel.getEventtype())){
            title.setText(eventModel.getQuestion());
        }else {
            title.setText(eventModel.getRecordcontent());
        }
        ivAvatar.setHeadImage(getContext(),eventModel.getHeadurl(),2,R.drawable.icon_default_doctor);

        // Each result picks a colour and a label: the built-in text when the dictionary is empty,
        // otherwise the dictionary item at the same index as the result. Any other value, null
        // included, shows red 待评价.
        if ("0".equals(eventModel.getEvalresult())){// 0好评  1中评 2差评
            evaluation.setTextColor(ContextCompat.getColor(getContext(),R.color.primary_green));
            evaluation.setText(eval.isEmpty()?"好评":eval.get(0).getItemname());
        }else if ("1".equals(eventModel.getEvalresult())){
            evaluation.setTextColor(ContextCompat.getColor(getContext(),R.color.primary_orange));
            evaluation.setText(eval.isEmpty()?"中评":eval.get(1).getItemname());
        }else if ("2".equals(eventModel.getEvalresult())) {
            evaluation.setTextColor(ContextCompat.getColor(getContext(),R.color.secondary_text));
            evaluation.setText(eval.isEmpty()?"差评":eval.get(2).getItemname());

        }else {
            evaluation.setTextColor(ContextCompat.getColor(getContext(),R.color.primary_red));
            evaluation.setText("待评价");
        }
        // Checked last so an empty customer id replaces whichever evaluation text was set above
        // with 已结束, while the colour chosen above stays.
        if (StringUtil.isEmpty(eventModel.getCustomerid()) ){
            evaluation.setText("已结束");

        }

    }
}
