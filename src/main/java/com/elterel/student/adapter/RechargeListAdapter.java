/*
 * Lists recharge records, each showing the amount, order number, time and status name from one
 * RechargeListResp item in my_recharge_item.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.RechargeListResp;

import java.util.List;

public class RechargeListAdapter extends BaseAdapter<RechargeListResp.Response_Body.Item> {
    private Context context;
    public RechargeListAdapter(Context context, List<RechargeListResp.Response_Body.Item> list) {
        super(context,list);
        this.context = context;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View itemV = holder.itemView;
        TextView textRechargeFee = (TextView) holder.get(itemV, R.id.tv_recharge_fee);
        TextView textOrderNo = (TextView) holder.get(itemV, R.id.tv_orderno);
        TextView textRechargeTime = (TextView) holder.get(itemV, R.id.tv_recharge_time);
        TextView textRechargeStaus = (TextView) holder.get(itemV, R.id.tv_recharge_status);
        
        // The item comes from getList at the row's position. The amount gets a leading plus, the
        // order number gets the 订单号: label, and the status name and time are shown as given.
        RechargeListResp.Response_Body.Item item = getList().get(position);
        textRechargeFee.setText("+" + item.getAmount()); 
        textOrderNo.setText("订单号:" + item.getOrderno());
        textRechargeStaus.setText(item.getStatusname());
        textRechargeTime.setText(item.getTime());
    }

    @Override
    public int getItemViewId() {
        return R.layout.my_recharge_item;
    }
}
