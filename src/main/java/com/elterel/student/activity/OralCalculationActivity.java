/*
 * Hosts OralCalculationFragment, returned by getFragment for the base fragment activity to show.
 */
package com.elterel.student.activity;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.OralCalculationFragment;

public class OralCalculationActivity extends BaseFragmentActivity {
    @Override
    protected BaseFragment getFragment() {
        return new OralCalculationFragment();
    }
}
