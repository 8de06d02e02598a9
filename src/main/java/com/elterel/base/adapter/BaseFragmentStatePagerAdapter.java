package com.elterel.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * FragmentStatePagerAdapter over a caller-owned fragment list (held by reference). Every page is
 * rebuilt on notifyDataSetChanged(), so removing a fragment from the list removes its page.
 */
public class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public BaseFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // FragmentStatePagerAdapter keeps its pages by position, so after a removal every page
        // must be created again from the list.
        return POSITION_NONE;
    }
}
