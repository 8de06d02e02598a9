/*
 * Binds each charge-item action into a my_action_item row, showing the action's name as the title
 * and its description beneath it.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QryChargeItemResp;

import java.util.List;

public class MyActionsAdapter extends BaseAdapter<QryChargeItemResp.Response_Body.Action> {
    public MyActionsAdapter(Context context, List<QryChargeItemResp.Response_Body.Action> list) {
        super(context, list);
    }

    @Override
    public int getItemViewId() {
        return R.layout.my_action_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View view = holder.itemView;

        TextView mDescView = holder.get(view,R.id.tv_desc);
        TextView mTitleView = holder.get(view,R.id.tv_title);
        View mCharge = holder.get(view, R.id.ll_charge);

        // The row data comes from the base adapter's list by the bound position, so the list must
        // not change without the adapter being notified.
        QryChargeItemResp.Response_Body.Action action = getList().get(position);
        mTitleView.setText(action.getName());

        mDescView.setText(action.getDesc());

    }

}
