package com.elterel.student.activity;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.WebFragment;

/**
 * 商城
 * Opened by MainActivity's third tab. WebFragment loads the shop page and logs the user in on it
 * (login code LoginEvent.ACTION_CODE_SHOP).
 */
public class WebMarketActivity extends BaseFragmentActivity {

    @Override
    protected BaseFragment getFragment() {
        return new WebFragment();
    }
}
