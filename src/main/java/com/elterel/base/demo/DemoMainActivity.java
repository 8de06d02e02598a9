/*
 * Demo home screen. It sets up the toolbar with a left title, a close icon that finishes the
 * activity and a centred title. It shows a progress dialog that a background thread dismisses
 * after three seconds, and it builds a two-page tab pager. The options menu opens
 * DemoStyleActivity or shows a short or a long toast, while the tab and page listeners only log
 * events.
 */
package com.elterel.base.demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elterel.base.R;
import com.elterel.base.activity.BaseActivity;
import com.elterel.base.adapter.BaseFragmentPagerAdapter;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DemoMainActivity extends BaseActivity {

	private SlidingTabLayout mStlMain;
	private ViewPager mVpMain;
	private BaseFragmentPagerAdapter mFragmentAdapter;
	
	private String[] mTitles;
	private List<Fragment> mListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_demo);

		getToolbar().setTitle("左边新标题");
		getToolbar().setNavigationIcon(R.drawable.ic_clear);
		getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setCenterTitle("中间标题");

		showProgressDialog();

		// The wait runs off the main thread so onCreate can go on to build the tabs while the
		// dialog shows; if the sleep is interrupted the dialog is left open.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					dismissProgressDialog();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

		initTabLayout();
	}

	private void initTabLayout() {
		mStlMain = (SlidingTabLayout) findViewById(R.id.stl_main);
		mVpMain = (ViewPager) findViewById(R.id.vp_main);
		// Titles pair by index with the fragments added below: index 0 titles DemoFragment and
		// index 1 titles DemoListFragment.
		mTitles = getResources().getStringArray(R.array.tab_titles);
		mListFragment = new ArrayList<Fragment>();
		mListFragment.add(new DemoFragment());
		mListFragment.add(new DemoListFragment());

		mFragmentAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mListFragment);

		// The pager gets its adapter before the tab layout is attached to it, since the tabs are
		// built from the pager's pages and these titles.
		mVpMain.setAdapter(mFragmentAdapter);

		mStlMain.setViewPager(mVpMain, mTitles);

		// Marks the first tab with a dot indicator.
		mStlMain.showDot(0);

		mStlMain.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				LogUtil.e("mie", "onTabSelect:  ========== >> " + position);
			}

			@Override
			public void onTabReselect(int position) {
				LogUtil.e("mie", "onTabReselect:  ========== >> " + position);
			}
		});
		mVpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				LogUtil.e("mie", "onPageScrolled:  ========== >> " + position);
			}

			@Override
			public void onPageSelected(int position) {
				LogUtil.e("mie", "onPageSelected:  ========== >> " + position);

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				LogUtil.e("mie", "onPageScrollStateChanged:  ========== >> " + state);

			}
		});
	}

	/**
	 * 创建菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_demo, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_color) {
			startActivity(new Intent(this, DemoStyleActivity.class));
		} else if (item.getItemId() == R.id.action_settings) {
			CustomToast.shortShow("萌萌哒的 短时间显示 toast");

		} else if (item.getItemId() == R.id.action_list) {
			CustomToast.longShow("如果效果看起来怪怪的，是因为你在子项目中设置了不同的颜色");
		}
		// True is returned for every item, including ids not matched above.
		return true;
	}

}
