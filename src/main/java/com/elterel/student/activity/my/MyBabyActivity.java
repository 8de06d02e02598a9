/*
 * Shows the child management fragment in the single-fragment host and logs a warning each time
 * that fragment is made; subclasses swap in other child fragments.
 */
package com.elterel.student.activity.my;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.my.MyChildFragment;

/**
 * 我的宝宝Activity
 */
public class MyBabyActivity extends BaseFragmentActivity {

    public static final String TYPE_SELECT_BABY = "select_baby";

    protected BaseFragment getFragment() {
        LogUtil.w("IIIIIIIII","getChildrenFragment");
        return new MyChildFragment();
    }
}
