/*
 * Binds doctor evaluation entries to rows that show the reviewer's avatar, nickname, a
 * satisfaction label and the review text. Each bind takes the entry at the row position from the
 * base adapter's list and finds the four views by id through the holder.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.activity.DoctorDetailActivity;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QryDoctorResp;
import com.elterel.student.widget.HeadView;

import java.util.List;

/**
 * 医生评论列表的Adapter
 */

public class DoctorEvaluateAdapter extends BaseAdapter<QryDoctorResp.Response_Body.Evals> {

    private DoctorDetailActivity mActivity;

    public DoctorEvaluateAdapter(Context context, List<QryDoctorResp.Response_Body.Evals> list) {
        super(context, list);
        // mActivity is set only when the context is a DoctorDetailActivity; for any other context
        // it stays null.
        if (context instanceof DoctorDetailActivity){
            mActivity = (DoctorDetailActivity) context;
        }
    }

    @Override
    public int getItemViewId() {
        return R.layout.item_doctor_evaluate;
    }

    @Override
    public void onBindViewHolder(com.elterel.base.adapter.BaseAdapter.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        QryDoctorResp.Response_Body.Evals evalModel = getList().get(position);
        HeadView headView = (HeadView) holder.get(itemView, R.id.iv_headurl);
        TextView nickname = (TextView) holder.get(itemView, R.id.tv_nickname);
        TextView star = (TextView) holder.get(itemView, R.id.tv_star);
        TextView content = (TextView) holder.get(itemView, R.id.tv_content);

        headView.setHeadImage(getContext(),evalModel.getHeadurl(),2,R.drawable.icon_doctor_default);
        nickname.setText(evalModel.getNickname());
        // Star value "5" gives the 非常满意 label; any other value, null included, gives 满意.
        star.setText("5".equals(evalModel.getStar())?"非常满意":"满意");
        content.setText(evalModel.getContent());
    }


}
