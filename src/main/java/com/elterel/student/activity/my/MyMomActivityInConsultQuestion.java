/*
 * Reuses MyBabyActivity but supplies a new MyMomFragmentInConsultQuestion as its content, writing
 * a warning-level log line each time one is created.
 */
package com.elterel.student.activity.my;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.fragment.my.MyMomFragmentInConsultQuestion;

/**
 * 我的/我的妈妈
 */
public class MyMomActivityInConsultQuestion extends MyBabyActivity {

    @Override
    protected BaseFragment getFragment() {
        LogUtil.w("IIIIIIIII", "getChildrenFragment");
        return new MyMomFragmentInConsultQuestion();
    }
}
