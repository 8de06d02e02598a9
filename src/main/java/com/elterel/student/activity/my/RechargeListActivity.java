/*
 * Hosts RechargeListFragment as the single fragment that BaseFragmentActivity asks for through
 * getFragment.
 */
package com.elterel.student.activity.my;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.my.RechargeListFragment;

public class RechargeListActivity extends BaseFragmentActivity {
	@Override
	protected BaseFragment getFragment() {
		LogUtil.w("IIIIIIIII", "getChildrenFragment");
		return new RechargeListFragment();
	}
}
