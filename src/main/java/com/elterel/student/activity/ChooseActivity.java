/*
 * Hosts a ChooseFragment with an empty title. The caller's "dictcode" and "checkedcode" extras are
 * forwarded to the fragment.
 */
package com.elterel.student.activity;

import android.os.Bundle;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.R;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.ChooseFragment;

public class ChooseActivity extends BaseFragmentActivity {
    @Override
    protected void initView() {
        super.initView();
        setTitle("");
    }

    @Override
    protected BaseFragment getFragment() {
        // Copies the two intent extras into fragment arguments. A missing extra is passed on as
        // null.
        ChooseFragment fragment=new ChooseFragment();
        Bundle bundle=new Bundle();
        bundle.putString("dictcode",getIntent().getStringExtra("dictcode"));
        bundle.putString("checkedcode",getIntent().getStringExtra("checkedcode"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose;
    }
}
