/*
 * Binds a picker of reward items, each showing an icon, a name and its fee in 学豆, with single
 * selection. One position at a time, held in checkedPos, gets the checked background, and the rest
 * get the plain one.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QryRewardItemsResp;

import java.util.List;

public class MyRewardItemAdapter extends BaseAdapter<QryRewardItemsResp.Response_Body.Item> {
    private Context context;
    /**
     * Starts at 0, so the first item shows as selected before any choice is made.
     */
    private int checkedPos = 0;


    public MyRewardItemAdapter(Context context, List<QryRewardItemsResp.Response_Body.Item> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View convertView = holder.itemView;

        ImageView iv_item = holder.get(convertView, R.id.iv_item);
        TextView tv_desc = holder.get(convertView, R.id.tv_desc);
        TextView tv_title = holder.get(convertView, R.id.tv_title);
        View ll_charge = holder.get(convertView,R.id.ll_charge);

        QryRewardItemsResp.Response_Body.Item item = getList().get(position);
        Glide.with(getContext()).load(item.getTypeurl()).error(R.drawable.default_image).into(iv_item);

        tv_title.setText(item.getName());
        tv_desc.setText(item.getFee() + "学豆");

        // Both branches set a background, so a recycled row never keeps a highlight from its
        // previous position.
        if (position==checkedPos){
            ll_charge.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btn_charge_checked2));
        }else {
            ll_charge.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btn_charge));
        }
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    public void setCheckedPos(int checkedPos) {
        // Rebinds every row so that the old selection loses its highlight and the new one gains
        // it.
        this.checkedPos = checkedPos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewId() {
        return R.layout.my_rewarditem_item;
    }
}
