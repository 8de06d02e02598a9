/*
 * Same host as MyBabyActivity, but shows the child fragment used when asking a consult question.
 */
package com.elterel.student.activity.my;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.fragment.my.MyChildFragmentInConsultQuestion;

/**
 *咨询问题的时候的宝宝选择activity
 */
public class MyBabyActivityInConsultQuestion extends MyBabyActivity {
    @Override
    protected BaseFragment getFragment() {
        LogUtil.w("IIIIIIIII","getChildrenFragment");
        return new MyChildFragmentInConsultQuestion();
    }
}
