/*
 * Shows the baby-choosing fragment inside the shared single-fragment host and registers itself
 * with ActivityManage right after the base setup in onCreate.
 */
package com.elterel.student.activity.my;

import android.os.Bundle;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.ChooseBabyInFrag;
import com.elterel.student.util.ActivityManage;

/**
 * 选择宝宝
 */
public class ChooseBabyInActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);    }

    @Override
    protected BaseFragment getFragment() {
        // A new fragment instance is made on each call.
        return new ChooseBabyInFrag();
    }
}
