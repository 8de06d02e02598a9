/*
 * Shows nearby merchants as a map or a list in fl_main, toggled by the toolbar's first menu item.
 * initView sets up the inherited search box, a full-size layout for the container whose top margin
 * follows the mode, the toggle, the sliding panel (started hidden) and the first map fragment from
 * getMapFragment, which subclasses override. isMap, menu and params are shared with the toggle;
 * menu is set only in onCreateOptionsMenu, so the toggle needs the options menu to exist first.
 */
package com.elterel.student.activity.find;

import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.base.util.DensityUtil;
import com.elterel.base.util.FragmentUtil;
import com.elterel.student.R;
import com.elterel.student.fragment.find.NearbyMerchantFragment;
import com.elterel.student.fragment.find.NearbyMerchantMapFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * 附近商户界面
 */
public class NearbyMerchantActivity extends NearbyDoctorActivity {

	protected FrameLayout mFlMain;

	/**
	 * True while a map fragment is in fl_main; it starts true because initView installs the map
	 * first.
	 */
	protected boolean isMap = true;

	protected Menu menu;

	/** 滑动式布局 */
	private SlidingUpPanelLayout mSlidingLayout;

	protected RelativeLayout.LayoutParams params;

	@Override
	protected void initView() {
		initFloatingSearchView();
		mFlMain = (FrameLayout) findViewById(R.id.fl_main);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		changeFlMargin(0);
		getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Switching to the list sets the map icon, a 112dp margin and a visible search
				// box; switching back sets the list icon, a 56dp margin and hides the search box.
				menu.getItem(0).setIcon(isMap ? R.drawable.ic_map : R.drawable.ic_list);
				changeFlMargin(isMap ? 112 : 56);
				FragmentUtil.setFragment(NearbyMerchantActivity.this, R.id.fl_main, isMap ? new NearbyMerchantFragment() : new NearbyMerchantMapFragment());
				getFloatingSearchView().setVisibility(isMap ? View.VISIBLE : View.GONE);
				isMap = !isMap;
				return false;
			}
		});
		mSlidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		FragmentUtil.setFragment(this, R.id.fl_main, getMapFragment());

		mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}


	public BaseFragment getMapFragment() {
		return new NearbyMerchantMapFragment();
	}

	/**
	 * Converts dp to pixels with DensityUtil and reuses one params object, so each call overwrites
	 * the previous margin; 0 puts the container flush at the top.
	 */
	protected void changeFlMargin(int margin) {
		params.topMargin = DensityUtil.dip2px(this, margin);
		mFlMain.setLayoutParams(params);
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	public SlidingUpPanelLayout getSlidingLayout() {
		return mSlidingLayout;
	}

	/**
	 * 返回键:滑动面板未隐藏时先隐藏,否则关闭界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key is handled here; when the panel was never found
		// the screen just finishes, and other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (null == mSlidingLayout) {
				finish();
				return true;
			}
			if (mSlidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
				mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		this.menu = menu;
		getMenuInflater().inflate(R.menu.menu_nearyby_merchant, menu);
		return true;
	}

	/** 重写输入框提示文字 */
	@Override
	public String getHintText() {
		return getResources().getString(R.string.please_input_merchant_name);
	}

	@Override
	protected BaseFragment getFragment() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_nearby_merchant;
	}
}
