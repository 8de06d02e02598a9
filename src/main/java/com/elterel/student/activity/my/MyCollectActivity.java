/*
 * Hosts MyCollectFragment through BaseFragmentActivity, which adds the returned fragment to the
 * screen.
 */
package com.elterel.student.activity.my;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.my.MyCollectFragment;

/**
 * 我的收藏界面
 * 
 *
 */
public class MyCollectActivity extends BaseFragmentActivity {

	@Override
	protected BaseFragment getFragment() {
		return new MyCollectFragment();
	}

}
