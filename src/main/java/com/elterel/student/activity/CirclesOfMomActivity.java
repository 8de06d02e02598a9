/*
 * Hosts a CirclesOfMomFragment, creating a new one each time the base activity asks for its
 * fragment.
 */
package com.elterel.student.activity;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.CirclesOfMomFragment;

public class CirclesOfMomActivity extends BaseFragmentActivity {
    @Override
    protected BaseFragment getFragment() {
        CirclesOfMomFragment fragment = new CirclesOfMomFragment();
        return fragment;
    }
}
