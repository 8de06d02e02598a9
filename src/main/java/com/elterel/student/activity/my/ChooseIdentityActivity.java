/*
 * Shows the identity-choosing fragment with no way back out: the toolbar navigation icon is
 * removed and the back key only shows a toast asking for a choice.
 */
package com.elterel.student.activity.my;

import android.os.Bundle;
import android.view.KeyEvent;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.base.util.CustomToast;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.ChooseIdentityFrag;

/**
 * 选择身份Activity
 */
public class ChooseIdentityActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉返回按钮
        getToolbar().setNavigationIcon(null);
    }

    @Override
    protected BaseFragment getFragment() {
        return new ChooseIdentityFrag();
    }

    /** 阻止返回键 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            CustomToast.longShow("请选择状态");
            // Returning true consumes the back key, so the default back handling never runs; every
            // other key goes to the base class.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
