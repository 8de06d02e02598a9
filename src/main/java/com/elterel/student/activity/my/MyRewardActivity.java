/*
 * Hosts a new MyRewardFragment as the content fragment for BaseFragmentActivity, writing a
 * warning-level log line each time getFragment builds one.
 */
package com.elterel.student.activity.my;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.my.MyRewardFragment;

/**
 * 我的/我的奖励
 */
public class MyRewardActivity extends BaseFragmentActivity {

	@Override
	protected BaseFragment getFragment() {
		LogUtil.w("IIIIIIIII", "getChildrenFragment");
		return new MyRewardFragment();
	}
	
}
