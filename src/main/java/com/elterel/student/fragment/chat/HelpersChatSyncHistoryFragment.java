/*
 * Read-only version of the synced chat screen: the input menu is hidden and automatic refresh is
 * turned off.
 */
package com.elterel.student.fragment.chat;

import android.view.View;

/**
 * 同步聊天历史
 */
public class HelpersChatSyncHistoryFragment extends HelpersChatSyncFragment {

    @Override
    protected void initView() {
        super.initView();
        inputMenu.setVisibility(View.GONE);
    }

    @Override
    protected boolean isNeedAutoRefresh() {
        // Returning false keeps the parent from refreshing on its own.
        return false;
    }

}
