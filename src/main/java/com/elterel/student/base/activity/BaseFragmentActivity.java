package com.elterel.student.base.activity;

import android.os.Bundle;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.base.util.FragmentUtil;
import com.elterel.student.R;

/**
 * A screen made of one fragment, shown in R.id.fl_main of getLayoutId().
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    /**
     * Subclasses that override this call super.initView() once what getFragment() needs is set.
     */
    protected void initView() {
        FragmentUtil.setFragment(this, R.id.fl_main, getFragment());
    }

    /**
     * The layout must hold a fragment container with the id fl_main.
     */
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    protected abstract BaseFragment getFragment();
}
