/*
 * Reuses MyBabyActivity with a new MyMomFragmentNew as its content, logging a warning-level line
 * each time it is created.
 */
package com.elterel.student.activity.my;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.fragment.my.MyMomFragmentNew;

/**
 * 我的/我的妈妈
 */
public class MyMomActivityNew extends MyBabyActivity {

    @Override
    protected BaseFragment getFragment() {
        LogUtil.w("IIIIIIIII", "getChildrenFragment");
        return new MyMomFragmentNew();
    }
}
