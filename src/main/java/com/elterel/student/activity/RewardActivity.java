/*
 * Hosts a RewardFragment built from the "teacherid" and "orderid" extras of the launching intent;
 * either is null when that extra is absent.
 */
package com.elterel.student.activity;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.RewardFragment;

/**
 * 打赏Activity
 */
public class RewardActivity extends BaseFragmentActivity {

    @Override
    protected BaseFragment getFragment() {
        String teacherId=getIntent().getStringExtra("teacherid");
        String orderId=getIntent().getStringExtra("orderid");
        return new RewardFragment(teacherId,orderId);
    }

}
