/*
 * Fragment host screen whose only content is a new RaiseCourseFragment, returned from the
 * getFragment override.
 */
package com.elterel.student.activity;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.RaiseCourseFragment;

public class RaiseCourseActivity extends BaseFragmentActivity {
    @Override
    protected BaseFragment getFragment() {
        return new RaiseCourseFragment();
    }
}
