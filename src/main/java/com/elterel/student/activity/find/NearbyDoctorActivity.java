/*
 * Hosts NearbyDoctorFragment under a floating search box and passes typed keywords to the
 * registered SearchNearListener. initView runs the inherited setup, then initFloatingSearchView
 * sets the hint from getHintText and hooks the search and clear callbacks. Subclasses reuse the
 * same box by overriding getHintText.
 */
package com.elterel.student.activity.find;

import android.view.View;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.find.NearbyDoctorFragment;
import com.elterel.student.widget.CustomSearchView;

/**
 * 附近医生列表界面
 */
public class NearbyDoctorActivity extends BaseFragmentActivity {

	/** 搜索框 */
	private CustomSearchView mSvMain;

	// 搜索关键字回调
	public interface SearchNearListener {
		public void getQuryKey(String key);
	}

	/**
	 * A single listener slot: a later setSearchNearListener replaces the earlier one, and with
	 * none set, searches and clears are dropped.
	 */
	private SearchNearListener listener;

	public void setSearchNearListener(SearchNearListener l) {
		this.listener = l;
	}

	/**
	 * 获取SearchView
	 * 
	 * @return
	 */
	public CustomSearchView getFloatingSearchView() {
		return mSvMain;
	}

	@Override
	protected BaseFragment getFragment() {
		return new NearbyDoctorFragment();
	}

	@Override
	protected void initView() {
		super.initView();
		initFloatingSearchView();
	}

	/** 输入框提示文字 */
	public String getHintText() {
		return getResources().getString(R.string.please_input_doctor_nickname);
	}

	/** 初始化悬浮搜索框 */
	protected void initFloatingSearchView() {
		mSvMain = (CustomSearchView) findViewById(R.id.sv_main);
		mSvMain.setSearchHint(getHintText());
		mSvMain.setOnSearchListener(new CustomSearchView.OnSearchListener() {
			@Override
			public void onSearchActionClick(String currentQuery) {
				// The search button and the keyboard action both send the trimmed query and ignore
				// blank input, so "  " sends nothing while " aspirin " sends "aspirin".
				if (StringUtil.isNotEmpty(mSvMain.getQuery().trim())) {
					if (listener != null)
						listener.getQuryKey(mSvMain.getQuery().trim());
				}
			}

			@Override
			public void onKeyboardSearchAction(String currentQuery) {
				if (StringUtil.isNotEmpty(mSvMain.getQuery().trim())) {
					if (listener != null) {
						listener.getQuryKey(mSvMain.getQuery().trim());
					}
				}
			}
		});
		mSvMain.setOnClearListener(new CustomSearchView.OnClearListener() {
			@Override
			public void onClear(View view) {
				if (listener != null) {
					// Clearing sends an empty key, the only path by which an empty string reaches
					// the listener.
					listener.getQuryKey("");
				}
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.near_doctor_activity;
	}

}
