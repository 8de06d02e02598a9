/*
 * Same host as MyBabyActivity, but shows MyChildFragmentNew and keeps the same warning log.
 */
package com.elterel.student.activity.my;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.fragment.my.MyChildFragmentNew;

/**
 *新的宝宝管理界面
 */
public class MyBabyActivityNew extends MyBabyActivity {

    @Override
    protected BaseFragment getFragment() {
        LogUtil.w("IIIIIIIII","getChildrenFragment");
        return new MyChildFragmentNew();
    }
}
