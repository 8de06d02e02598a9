/*
 * Shows recharge options as selectable rows: each one displays a fee in yuan and the beans it
 * buys. The row at checkedPos is drawn with white text on the checked background. setCheckedPos
 * moves the selection and rebinds every row, so the previously checked row returns to the normal
 * colours.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QryChargeItemResp;

import java.util.List;

public class MyChargeAdapter extends BaseAdapter<QryChargeItemResp.Response_Body.Item> {

    private Context context;
    /**
     * Starts at 0, so the first option appears selected before any tap.
     */
    private int checkedPos = 0;

    public MyChargeAdapter(Context context, List<QryChargeItemResp.Response_Body.Item> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public int getItemViewId() {
        return R.layout.my_charge_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View view = holder.itemView;

        TextView mDescView = holder.get(view,R.id.tv_desc);
        //充值
        TextView mTitleView = holder.get(view,R.id.tv_title);
        View mCharge = holder.get(view, R.id.ll_charge);

        QryChargeItemResp.Response_Body.Item item = getList().get(position);
        // A fee of 30 with 300 beans shows as "30元" over "300学豆".
        mTitleView.setText(item.getFee()+"元");

        mDescView.setText(item.getBeans()+"学豆");

        // Both branches set both text colours and the background, so a recycled row never keeps
        // the look of the row it showed before.
        if(position == checkedPos){
            mTitleView.setTextColor(Color.WHITE);
            mDescView.setTextColor(Color.WHITE);
            mCharge.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btn_charge_checked));
        }else {
            mTitleView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            mDescView.setTextColor(getContext().getResources().getColor(R.color.colorPrimaryLight));
            mCharge.setBackground(getContext().getResources().getDrawable(R.drawable.bg_btn_charge));
        }
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    public void setCheckedPos(int checkedPos) {
        this.checkedPos = checkedPos;
        // A full rebind is needed because both the old and the new checked rows must redraw.
        notifyDataSetChanged();
    }


}
