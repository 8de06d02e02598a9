/*
 * Hosts a new MyRemindFragment as the content fragment, returned to BaseFragmentActivity through
 * getFragment on each call.
 */
package com.elterel.student.activity.my;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.my.MyRemindFragment;

/**
 * 我的/我的提醒
 */
public class MyRemindActivity extends BaseFragmentActivity {
    @Override
    protected BaseFragment getFragment() {
        return  new MyRemindFragment();
    }
}
