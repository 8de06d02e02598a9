/*
 * Hosts a new MyNotifyFrag as the content fragment that BaseFragmentActivity asks for through
 * getFragment.
 */
package com.elterel.student.activity.my;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.my.MyNotifyFrag;

/**
 *    名称: /我/我的消息
 */
public class MyNotifyActivity extends BaseFragmentActivity {

	@Override
	protected BaseFragment getFragment() {
		return new MyNotifyFrag();
	}
	
}
