/*
 * Hosts MyFansFragment through BaseFragmentActivity, which adds the returned fragment to the
 * screen.
 */
package com.elterel.student.activity.my;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.my.MyFansFragment;

/**
 * 我的粉丝
 *
 */
public class MyFansActivity extends BaseFragmentActivity{

	@Override
	protected BaseFragment getFragment() {
		return new MyFansFragment();
	}
}
