/*
 * Binds rows for the user's teachers: profile fields, fee, queue size, specialty text, a
 * horizontal strip of label chips, and an ask button. Tapping ask sends an order-timeout check for
 * the signed-in user through the host MyTeacherActivity, and the callback is given the teacher's
 * id for whatever follows.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.activity.my.MyTeacherActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.callbak.CheckOrderOvertimeCallBack;
import com.elterel.student.meta.req.CheckOrderOvertime;
import com.elterel.student.meta.resp.QryMyTeachersResp;
import com.elterel.student.widget.HeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的老师列表
 */
public class MyTeacherAdapter extends BaseAdapter<QryMyTeachersResp.Response_Body.Item> {
    private Context context;

    public MyTeacherAdapter(Context context, List<QryMyTeachersResp.Response_Body.Item> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View convertView = holder.itemView;

        HeadView hvAvatar = holder.get(convertView, R.id.hv_avatar);
        TextView tvName = holder.get(convertView, R.id.tv_name);
        TextView tvTitle = holder.get(convertView, R.id.tv_title);
        TextView tvDepartment = holder.get(convertView, R.id.tv_department);
        TextView tvCompany = holder.get(convertView, R.id.tv_company);
        TextView tvLine = holder.get(convertView, R.id.tv_line);
        TextView tvRewardBeans = holder.get(convertView, R.id.tv_reward_beans);
        TextView tvGoodDesc = holder.get(convertView, R.id.tv_good_desc);
        Button btn_ask = holder.get(convertView, R.id.btn_ask);

        RecyclerView rvLabel = holder.get(convertView, R.id.rv_label);
        final QryMyTeachersResp.Response_Body.Item item = getList().get(position);
        hvAvatar.setHeadImage(getContext(), item.getHeadurl(), 2, R.drawable.icon_default_doctor);
        tvName.setText(item.getNickname());
        tvTitle.setText(item.getTitle());
        tvDepartment.setText(item.getDepartment());
        tvCompany.setText(item.getCompany());
        // Fee and queue size are joined to their unit text, e.g. 3 gives "3人排队".
        tvRewardBeans.setText(item.getFee() + "学豆");
        tvLine.setText(item.getService_num() + "人排队");
        tvGoodDesc.setText("擅长：" + item.getGood_desc());
        btn_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//点击咨询按钮
                final CheckOrderOvertime checkOrderOvertime = new CheckOrderOvertime();  //检查是否超时
                String userid = AppSession.getUserid();
                Log.e("用户id", userid + "");
                checkOrderOvertime.setConsulterid(userid);//设置用户id
                ((MyTeacherActivity) context).doRequest(checkOrderOvertime, new CheckOrderOvertimeCallBack(context, item.getId()));
            }
        });

        // Labels are comma-separated, e.g. "A,B" gives two chips. When the label is empty, the
        // strip is cleared.
        if (!StringUtil.isEmpty(item.getLabel())) {
            List<String> labels = new ArrayList<>();
            String[] labs = item.getLabel().split(",");
            for (String s : labs) {
                labels.add(s);
            }
            // A new label adapter is built on every bind, so the chips always match the current
            // item.
            DoctorLabelAdapter adapter = new DoctorLabelAdapter(getContext(), labels);
            rvLabel.setHasFixedSize(true);
            rvLabel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvLabel.setNestedScrollingEnabled(false);
            rvLabel.setAdapter(adapter);
        } else {
            // Without this reset, a recycled row would keep showing the previous teacher's chips.
            rvLabel.setAdapter(null);
        }
    }

    @Override
    public int getItemViewId() {
        return R.layout.my_teacher_item;
    }
}
