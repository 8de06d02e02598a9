/*
 * Hosts the community fragment under the title set in getFragment and hands back presses to that
 * fragment.
 */
package com.elterel.student.activity.my;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.CommunityFragment;

/**
 *问问同学
 */
public class CommunityActivity extends BaseFragmentActivity {
    /**
     * Kept so onBackPressed can reach the fragment made by getFragment.
     */
    private CommunityFragment communityFragment;
    @Override
    protected BaseFragment getFragment() {
        setCenterTitle("问问同学");
        communityFragment = new CommunityFragment();
        return communityFragment;
    }

    @Override
    public void onBackPressed() {
        // The base back handling is not called; the fragment's goBack decides what the key does.
        communityFragment.goBack();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
