/*
 * Lists bean-balance entries, one my_beans_detail_item row each, showing the amount with its unit,
 * a description and the recharge time as supplied in the item.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.BeansListResp;

import java.util.List;

public class MyBeansDetailListAdapter extends BaseAdapter<BeansListResp.Response_Body.Item> {

    private Context context;

    public MyBeansDetailListAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public int getItemViewId() {
        return R.layout.my_beans_detail_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View view = holder.itemView;

        //学豆
        TextView mBeansView = holder.get(view,R.id.tv_beans);
        //描述
        TextView mDescView = holder.get(view,R.id.tv_desc);
        //充值时间
        TextView mRechargeTimeView = holder.get(view, R.id.tv_recharge_time);

        BeansListResp.Response_Body.Item beans = getList().get(position);

        // The amount is followed by a space and the unit, so 50 shows as "50 学豆"; the time string
        // is displayed exactly as received.
        mBeansView.setText(beans.getBeans() + " 学豆");

        mDescView.setText(beans.getDesc());
        mRechargeTimeView.setText(beans.getTime());
    }
}
