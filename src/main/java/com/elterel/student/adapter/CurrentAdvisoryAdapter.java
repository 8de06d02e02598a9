package com.elterel.student.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.meta.resp.QryEventResp;
import com.elterel.student.util.ChatUtil;
import com.elterel.student.widget.HeadView;

import java.util.List;

/**
 * 当前的Adapter
 */
public class CurrentAdvisoryAdapter extends BaseAdapter<QryEventResp.Response_Body.Event> {

    private ContentResolver mContentResolver;

    /**
     * Cached once here so every bind can query the unread count without fetching the resolver
     * again.
     */
    public CurrentAdvisoryAdapter(Context context, List<QryEventResp.Response_Body.Event> list) {
        super(context, list);
        mContentResolver = context.getContentResolver();
    }

    @Override
    public int getItemViewId() {
        return R.layout.myadvisory_current_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // Event type "1" is a teacher consultation: it gets a teacher name, title and unread
        // count. Every other type shows its record content with a count of 0.
        QryEventResp.Response_Body.Event eventModel = getList().get(position);
        TextView time = (TextView) holder.get(itemView, R.id.tv_time);
        TextView title = (TextView) holder.get(itemView, R.id.tv_question);
        TextView lastMsg = (TextView) holder.get(itemView, R.id.tv_answer);
        TextView evaluation = (TextView) holder.get(itemView, R.id.tv_status);
        TextView newMsgNum = (TextView) holder.get(itemView, R.id.tv_newmsgnum);
        TextView servant = (TextView) holder.get(itemView, R.id.tv_servant);
        HeadView headView = (HeadView) holder.get(itemView, R.id.iv_avatar);
        int newMsg = 0;
        headView.setHeadImage(getContext(),eventModel.getHeadurl(),2,R.drawable.icon_default_doctor);// 加载头像
        if ("1".equals(eventModel.getEventtype())){
            // An empty nickname means no teacher was chosen, so the platform-assigned label is
            // shown instead.
            if(StringUtil.isEmpty(eventModel.getNickname())){
                servant.setText("平台派单教师");
            }else {
                servant.setText(eventModel.getNickname());// 教师昵称
            }
            newMsg = ChatUtil.getNotReadMsgNumByOrderId(mContentResolver,1,eventModel.getEventid());// 未读消息数
            title.setText(eventModel.getJobtitle()); // 教师职称
        }else{
            newMsg = 0;
            title.setText(eventModel.getRecordcontent()); // 记录内容
        }

        lastMsg.setText(eventModel.getLastmsg()); // 最后一条消息
        newMsgNum.setText(newMsg+""); // 未读消息数
        // The badge shows only while service status is "0" and the count is above zero. INVISIBLE
        // keeps the badge's space so the row layout does not shift.
        newMsgNum.setVisibility("0".equals(eventModel.getServerstatus()) && newMsg > 0? View.VISIBLE : View.INVISIBLE);
        // Long.valueOf throws on non-numeric text. Only the empty case is guarded here.
        if (!StringUtil.isEmpty(eventModel.getLastmsgtime())){
            time.setText(DateUtil.getDescriptionTimeFromTimestamp(Long.valueOf(eventModel.getLastmsgtime()))); // 最后一条消息的时间
        }
        evaluation.setText(eventModel.getConsultstatus());
        // Any server status other than "0" shows red "待评价", whatever the consult status is. Inside
        // status "0", an unknown consult status falls back to green "咨询中".
        if ("0".equals(eventModel.getServerstatus())){
            if ("0".equals(eventModel.getConsultstatus())){
                evaluation.setTextColor(getContext().getResources().getColor(R.color.green));
                evaluation.setText("待接单");
            }else if("1".equals(eventModel.getConsultstatus())) {
                evaluation.setTextColor(getContext().getResources().getColor(R.color.green));
                evaluation.setText("咨询中");
            }else if("2".equals(eventModel.getConsultstatus())){
                evaluation.setTextColor(getContext().getResources().getColor(R.color.orange));
                evaluation.setText("转接中");
            }else {
                evaluation.setTextColor(getContext().getResources().getColor(R.color.green));
                evaluation.setText("咨询中");
            }
        }else{
            evaluation.setTextColor(getContext().getResources().getColor(R.color.red));
            evaluation.setText("待评价");
        }
    }
}
