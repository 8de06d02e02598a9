/*
 * Shows three coupon tabs backed by three fragments and records in shared preferences whether the
 * screen was opened to view coupons or to pick one.
 */
package com.elterel.student.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elterel.base.util.SysSharePres;
import com.elterel.student.R;
import com.elterel.student.base.activity.BaseSlidingTabActivity;
import com.elterel.student.fragment.coupon.MyCouponFragment;
import com.elterel.student.fragment.coupon.StaleCouponFragment;
import com.elterel.student.fragment.coupon.UsedCouponFragment;

import java.util.List;

/**
 * 我的优惠卷
 *
 */
public class MyCouponActivity extends  BaseSlidingTabActivity{
    /**
     * Values stored under the "type_coupon" preference key; the launching intent passes the same
     * key as an extra.
     */
    public static final String TYPE_MYCOUPON="my_coupon";
    public static final String TYPE_SELECT_COUPON="select_coupon";


    @Override
    protected String[] getTabTitles() {
        // Titles must stay in the same order as the fragments in addFragments, since the positions
        // are paired.
        return new String[]{"可用优惠券", "已使用", "已过期"};
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any extra other than "my_coupon", including a missing one, stores the select mode; the
        // value is written to preferences rather than passed to the fragments.
        if(TYPE_MYCOUPON.equals( getIntent().getStringExtra("type_coupon"))){
            //判断进入的页面
            SysSharePres.getInstance().putString("type_coupon",TYPE_MYCOUPON);
        }else{
            SysSharePres.getInstance().putString("type_coupon",TYPE_SELECT_COUPON);
        }

    }

    @Override
    protected void addFragments(List<Fragment> fragmentList) {
        fragmentList.add(new MyCouponFragment());
        fragmentList.add(new UsedCouponFragment());
        fragmentList.add(new StaleCouponFragment());
    }
    @Override
    protected int getContentId() {
        return R.layout.activity_sliding_tab_new;
    }

}
