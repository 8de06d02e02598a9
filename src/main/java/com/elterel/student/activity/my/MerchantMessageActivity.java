/*
 * Shows the merchant information fragment inside the shared single-fragment host, making a new
 * instance each time getFragment is called.
 */
package com.elterel.student.activity.my;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.my.MerchantMessageFragment;

/**
 * 商家信息页面
 */
public class MerchantMessageActivity extends BaseFragmentActivity {
    @Override
    protected BaseFragment getFragment() {
        return new MerchantMessageFragment();
    }
}
