/*
 * Binds reward-history rows: the recipient's avatar, name, title and label, the fee shown in 学豆, a
 * line naming the reward type, its time, and a type icon loaded with Glide. Each row reads only
 * its own item from the list.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QryMyRewardsResp;
import com.elterel.student.widget.HeadView;

import java.util.List;

/**
 * Description: 我的打赏列表
 */
public class MyRewardAdapter extends BaseAdapter<QryMyRewardsResp.Response_Body.Item> {
    private Context context;

    public MyRewardAdapter(Context context, List<QryMyRewardsResp.Response_Body.Item> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View convertView = holder.itemView;

        HeadView hvAvatar = holder.get(convertView, R.id.hv_avatar);
        TextView tvName = holder.get(convertView, R.id.tv_name);
        TextView tvTitle = holder.get(convertView, R.id.tv_title);
        TextView tvLabel = holder.get(convertView, R.id.tv_label);
        TextView tvRewardBeans = holder.get(convertView, R.id.tv_reward_beans);
        TextView tvRewardDesc = holder.get(convertView, R.id.tv_reward_desc);
        TextView tvRewardTime = holder.get(convertView, R.id.tv_reward_time);
        ImageView iv_tpye_img = holder.get(convertView, R.id.iv_tpye_img);

        QryMyRewardsResp.Response_Body.Item item = getList().get(position);

        // Falls back to the default doctor image when the head URL yields no image.
        hvAvatar.setHeadImage(getContext(), item.getHeadurl(), 2, R.drawable.icon_default_doctor);
        tvName.setText(item.getNickname());
        tvTitle.setText(item.getTitle());
        tvLabel.setText(item.getLabel());
        // The fee is joined to the unit as text, e.g. a fee of 5 shows "5学豆".
        tvRewardBeans.setText(item.getFee() + "学豆");
        // The reward type name is wrapped in single quotes inside the sentence.
        tvRewardDesc.setText("收到您送出的'"+item.getType()+"'");
        tvRewardTime.setText(item.getTime());

        // Glide loads the type icon asynchronously and shows default_image if the load fails.
        Glide.with(getContext()).load(item.getTypeurl()).error(R.drawable.default_image).into(iv_tpye_img);

    }

    @Override
    public int getItemViewId() {
        return R.layout.my_reward_item;
    }
}
