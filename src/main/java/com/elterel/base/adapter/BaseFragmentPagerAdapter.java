package com.elterel.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * FragmentPagerAdapter over a caller-owned fragment list (held by reference). After the caller
 * replaces or shrinks the list and calls notifyDataSetChanged(), the pager shows the fragments
 * now in the list: each fragment instance gets its own item id (FragmentPagerAdapter finds pages
 * by that id), and a fragment no longer in the list reports POSITION_NONE.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private static long sNextItemId = 0;

    private final List<Fragment> fragments;
    private final String[] titles;
    private final Map<Fragment, Long> itemIds = new WeakHashMap<>();

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
    public long getItemId(int position) {
        Fragment fragment = fragments.get(position);
        Long id = itemIds.get(fragment);
        if (id == null) {
            id = sNextItemId++;
            itemIds.put(fragment, id);
        }
        return id;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return super.getPageTitle(position);
    }
}
