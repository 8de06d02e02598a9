/*
 * Binds coupon rows from a list: amount, name and expiry text, plus a background and text colours
 * chosen by the coupon's status. The text colours from the layout are captured once, at the first
 * bind, so that unused coupons can get them back on rows that were recycled from faded ones.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.activity.my.MyCouponActivity;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QryCouponResp;

import java.util.List;

/**
 * 优惠劵列表
 */

public class MyDiscountCouponAdapter extends BaseAdapter<QryCouponResp.Response_Body.Coupon> {
    private MyCouponActivity mActivity;

    /**
     * Layout text colours of the value, name, failure time and unit views, read from the first
     * bound row. Status "0" restores them.
     */
    private ColorStateList[] mNormalColors;

    public MyDiscountCouponAdapter(Context context, List<QryCouponResp.Response_Body.Coupon> data) {
        super(context, data);

        // mActivity stays null when the host is not a MyCouponActivity. Statuses "1" and "2" read
        // resources through it, so those rows need that host.
        if (context instanceof MyCouponActivity){
            mActivity = (MyCouponActivity) context;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View itemView = holder.itemView;
        QryCouponResp.Response_Body.Coupon couponBean = getList().get(position);

        TextView tv_unit = holder.get(itemView,R.id.tv_unit);//单位

        LinearLayout ll_coupon_bg = holder.get(itemView,R.id.ll_coupon_bg);//背景图
        TextView tv_resvalue = holder.get(itemView,R.id.tv_resvalue);//数额
        TextView tv_couponname = holder.get(itemView,R.id.tv_couponname);//名字
        TextView tv_failuretime = holder.get(itemView,R.id.tv_failuretime);//失效时间
        // Runs before the switch below recolours anything, so the colours captured on the first
        // bind are the layout's own.
        if (mNormalColors == null) {
            mNormalColors = new ColorStateList[]{tv_resvalue.getTextColors(), tv_couponname.getTextColors(),
                    tv_failuretime.getTextColors(), tv_unit.getTextColors()};
        }


        tv_resvalue.setText(couponBean.getResvalue());//数额
        tv_couponname.setText(couponBean.getCouponname());//名字
        // An empty expiry shows as valid forever; otherwise the expiry text follows the prefix.
        tv_failuretime.setText(StringUtil.isEmpty(couponBean.getFailuretime())? "有效期至：永久":"有效期至："+couponBean.getFailuretime());//失效时间
        // Whole amounts drop their decimals: "10.00" splits on the dot into "10" and "00", and
        // only "10" is shown.
        if (!StringUtil.isEmpty(couponBean.getResvalue()) && couponBean.getResvalue().contains(".00")){
            String[] str = couponBean.getResvalue().split("\\.");
            tv_resvalue.setText(str[0]);
        }

        // Any status other than "0", "1" or "2" leaves the background and colours as the recycled
        // row last had them.
        switch (couponBean.getStatus()) {
            case "0": //未使用
                ll_coupon_bg.setBackgroundResource(R.drawable.icon_coupon_usable);
                tv_resvalue.setTextColor(mNormalColors[0]);
                tv_couponname.setTextColor(mNormalColors[1]);
                tv_failuretime.setTextColor(mNormalColors[2]);
                tv_unit.setTextColor(mNormalColors[3]);
                break;
            case "1": //已使用
                ll_coupon_bg.setBackgroundResource(R.drawable.icon_coupon_used);
                tv_resvalue.setTextColor(mActivity.getResources().getColor(R.color.text_fade));
                tv_couponname.setTextColor(mActivity.getResources().getColor(R.color.text_fade));
                tv_failuretime.setTextColor(mActivity.getResources().getColor(R.color.text_fade));
                tv_unit.setTextColor(mActivity.getResources().getColor(R.color.text_fade));
                break;
            case "2": //已失效
                ll_coupon_bg.setBackgroundResource(R.drawable.icon_coupon_stale);
                tv_resvalue.setTextColor(mActivity.getResources().getColor(R.color.text_fade));
                tv_couponname.setTextColor(mActivity.getResources().getColor(R.color.text_fade));
                tv_failuretime.setTextColor(mActivity.getResources().getColor(R.color.text_fade));
                tv_unit.setTextColor(mActivity.getResources().getColor(R.color.text_fade));
                break;
        }

        // 不拦截触摸事件
        tv_unit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so it goes on to the views behind
                // the unit text.
                return false;
            }
        });
    }

    @Override
    public int getItemViewId() {
        return R.layout.item_my_discount_coupon;
    }
}
