/*
 * Hosts MyFollowFragment through BaseFragmentActivity, which adds the returned fragment to the
 * screen.
 */
package com.elterel.student.activity.my;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.my.MyFollowFragment;

/**
 * 我关注的人
 *
 */
public class MyFollowActivity extends BaseFragmentActivity{

	@Override
	protected BaseFragment getFragment() {
		return new MyFollowFragment();
	}

}
