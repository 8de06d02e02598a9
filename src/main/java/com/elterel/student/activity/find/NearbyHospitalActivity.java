/*
 * Reuses the merchant map/list screen for hospitals, swapping in hospital fragments in
 * getMapFragment and the toolbar toggle and a hospital search hint. Its initView replaces the
 * inherited one without calling it. So the sliding panel is never looked up here, and the
 * inherited back-key handling, finding no panel, simply finishes.
 */
package com.elterel.student.activity.find;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.base.util.FragmentUtil;
import com.elterel.student.R;
import com.elterel.student.fragment.find.NearbyHospitalFragment;
import com.elterel.student.fragment.find.NearbyHospitalMapFragment;

/**
 * 附近医院界面
 */
public class NearbyHospitalActivity extends NearbyMerchantActivity {

	@Override
	public BaseFragment getMapFragment() {
		return new NearbyHospitalMapFragment();
	}

	@Override
	protected void initView() {
		initFloatingSearchView();
		mFlMain = (FrameLayout) findViewById(R.id.fl_main);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		changeFlMargin(0);
		getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// With isMap true the map is showing: a tap shows NearbyHospitalFragment with a
				// 56dp top margin, the search box and the map icon. The next tap restores
				// getMapFragment with margin 0, hides the search box and flips isMap back.
				menu.getItem(0).setIcon(isMap ? R.drawable.ic_map : R.drawable.ic_list);
				changeFlMargin(isMap ? 56 : 0);
				FragmentUtil.setFragment(NearbyHospitalActivity.this, R.id.fl_main, isMap ? new NearbyHospitalFragment() : getMapFragment());
				getFloatingSearchView().setVisibility(isMap ? View.VISIBLE : View.GONE);
				isMap = !isMap;
				return false;
			}
		});
		FragmentUtil.setFragment(this, R.id.fl_main, getMapFragment());
	}

	/** 重写输入框提示文字 */
	@Override
	public String getHintText() {
		return getResources().getString(R.string.please_input_hospital_name);
	}

	@Override
	protected BaseFragment getFragment() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.near_doctor_activity;
	}

}
