package com.elterel.student.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elterel.base.adapter.BaseFragmentPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.elterel.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of tabbed fragment pages: the tab strip R.id.stl_main over the pager R.id.vp_main.
 */
public abstract class BaseSlidingTabActivity extends BaseActivity {

    private SlidingTabLayout mStlMain;
    private ViewPager mVpMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        mStlMain = findViewById(R.id.stl_main);
        mVpMain = findViewById(R.id.vp_main);
        List<Fragment> fragmentList = new ArrayList<>();
        addFragments(fragmentList);
        mVpMain.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Titles pair with the fragments by position.
        mStlMain.setViewPager(mVpMain, getTabTitles());
    }

    /**
     * The layout of the whole screen; it must hold stl_main and vp_main.
     */
    protected int getContentId() {
        return R.layout.activity_sliding_tab;
    }

    protected abstract String[] getTabTitles();

    protected abstract void addFragments(List<Fragment> fragmentList);
}
