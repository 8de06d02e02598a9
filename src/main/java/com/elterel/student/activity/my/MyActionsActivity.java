/*
 * Shows two tabs in the sliding-tab host, current and history, holding the current and history
 * advisory fragments.
 */
package com.elterel.student.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elterel.student.base.activity.BaseSlidingTabActivity;
import com.elterel.student.fragment.mom.CurrentAdvisoryFrag;
import com.elterel.student.fragment.mom.HistoryAdvisoryFrag;

import java.util.List;

/**
 * Desc:我的行动
 */
public class MyActionsActivity extends BaseSlidingTabActivity {

    protected String[] getTabTitles() {
        // Titles follow the order of the pages added in addFragments: current first, history
        // second.
        return new String[]{"当前", "历史"};
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addFragments(List<Fragment> fragmentList) {
        fragmentList.add(new CurrentAdvisoryFrag());
        fragmentList.add(new HistoryAdvisoryFrag());
    }
}
