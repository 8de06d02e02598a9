/*
 * Hosts MyBeansDetailFragment through BaseFragmentActivity, which adds the returned fragment to
 * the screen.
 */
package com.elterel.student.activity.my;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.my.MyBeansDetailFragment;

/**
 * 豆豆明细
 *
 */
public class MyBeansDetailActivity extends BaseFragmentActivity{

	@Override
	protected BaseFragment getFragment() {
		return new MyBeansDetailFragment();
	}
}
