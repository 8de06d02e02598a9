/*
 * Hosts SetExpectedDateFrag, passing on the "ChildInfo" extra from its own intent as the
 * fragment's "ChildInfo" argument, so the fragment works on the same child.
 */
package com.elterel.student.activity.my;

import android.os.Bundle;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.my.SetExpectedDateFrag;

public class SetExpectedDateActivity extends BaseFragmentActivity {
    @Override
    protected BaseFragment getFragment() {
        SetExpectedDateFrag fragment = new SetExpectedDateFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChildInfo", getIntent().getSerializableExtra("ChildInfo"));
        fragment.setArguments(bundle);

        return fragment;
    }

}
