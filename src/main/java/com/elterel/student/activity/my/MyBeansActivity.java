/*
 * Hosts MyBeansFragment using its own layout, with a back icon on the toolbar; tapping the
 * right-hand title view opens RechargeListActivity.
 */
package com.elterel.student.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.my.MyBeansFragment;

/**
 * 我的豆豆
 *
 */
public class MyBeansActivity extends BaseFragmentActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getToolbar().setNavigationIcon(R.drawable.ic_back);
		// tv_right_title is looked up only after super.onCreate, so it must be present in the
		// layout returned by getLayoutId.
		findViewById(R.id.tv_right_title).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyBeansActivity.this,
						RechargeListActivity.class));
			}
		});
	}

	@Override
	protected BaseFragment getFragment() {
		// Returns a new fragment instance on each call.
		LogUtil.w("IIIIIIIII", "getChildrenFragment");
		return new MyBeansFragment();
	}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_beans;
    }
}
