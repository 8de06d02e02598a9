/*
 * Binds each reward record to a row. The giver's avatar and the gift-type picture load through
 * Glide, each with its own fallback drawable on error. The texts show name, title, label, the fee
 * followed by 学豆, the gift type and the time.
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
 * 打赏记录列表适配器
 */
public class RewardItemAdapter extends BaseAdapter<QryMyRewardsResp.Response_Body.Item> {

    private Context context;

    public RewardItemAdapter(Context context, List<QryMyRewardsResp.Response_Body.Item> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(BaseAdapter.ViewHolder holder, int position) {
        View vItemView = holder.itemView;
        HeadView ivAvatar = holder.get(vItemView, R.id.hv_avatar);
        TextView tvName = holder.get(vItemView, R.id.tv_name);
        TextView tvTitle = holder.get(vItemView, R.id.tv_title);
        TextView tvLabel = holder.get(vItemView, R.id.tv_label);
        TextView tvRewardBeans = holder.get(vItemView, R.id.tv_reward_beans);
        TextView tvRewardDesc = holder.get(vItemView, R.id.tv_reward_desc);
        TextView tvRewardTime = holder.get(vItemView, R.id.tv_reward_time);
        ImageView ivTypeImg = holder.get(vItemView, R.id.iv_tpye_img);

        QryMyRewardsResp.Response_Body.Item item = getList().get(position);
        // If the avatar URL fails to load, Glide shows icon_default_doctor instead.
        Glide.with(getContext())
                .load(item.getHeadurl())
                .error(R.drawable.icon_default_doctor)
                .into(ivAvatar);

        tvName.setText(item.getNickname());
        tvTitle.setText(item.getTitle());
        tvLabel.setText(item.getLabel());
        // The fee is joined as is, e.g. a fee of 50 shows as "50学豆"; the description wraps the
        // type name in single quotes.
        tvRewardBeans.setText(item.getFee() + "学豆");
        tvRewardDesc.setText("收到您送出的'" + item.getType() + "'");
        tvRewardTime.setText(item.getTime());
        // The type picture falls back to default_image, separate from the avatar's fallback.
        Glide.with(getContext())
                .load(item.getTypeurl())
                .error(R.drawable.default_image)
                .into(ivTypeImg);
    }

    @Override
    public int getItemViewId() {
        return R.layout.my_reward_item;
    }
}
