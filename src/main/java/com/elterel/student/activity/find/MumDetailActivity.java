/*
 * Hosts MumDetailFragment for one person. The "mumId" extra selects whose details are shown;
 * without it, the current session user's id is used. initView also paints the fragment container
 * white.
 */
package com.elterel.student.activity.find;

import android.widget.FrameLayout;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.find.MumDetailFragment;

/**
 * 妈妈详情
 */
public class MumDetailActivity extends BaseFragmentActivity {

	private String mumId;

	@Override
	protected void initView() {
		// Read before super.initView so mumId is already set if the inherited setup asks
		// getFragment for the fragment.
		mumId = getIntent().getStringExtra("mumId");
		super.initView();

		FrameLayout fragmentConteiner = (FrameLayout) findViewById(R.id.fl_main);
		// The container lookup can return null if the layout has no fl_main, so the background is
		// set only when it exists.
		if (null != fragmentConteiner) {
			fragmentConteiner.setBackground(getResources().getDrawable(R.color.white));
		}
	}

	@Override
	protected BaseFragment getFragment() {
		if (null != mumId) {
			return new MumDetailFragment(mumId);
		} else {
			return new MumDetailFragment(AppSession.getUserid());
		}
	}
}
