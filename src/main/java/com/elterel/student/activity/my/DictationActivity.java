/*
 * Shows two tabs in the shared sliding-tab host, a ChineseFragment page and an EnglishFragment
 * page.
 */
package com.elterel.student.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elterel.student.base.activity.BaseSlidingTabActivity;
import com.elterel.student.fragment.ChineseFragment;
import com.elterel.student.fragment.EnglishFragment;

import java.util.List;

/**
 * Desc:听写
 */
public class DictationActivity extends BaseSlidingTabActivity {

    protected String[] getTabTitles() {
        // Titles are listed in the same order as the pages added by addFragments: Chinese first,
        // English second.
        return new String[]{"语文", "英语"};
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addFragments(List<Fragment> fragmentList) {
        fragmentList.add(new ChineseFragment());
        fragmentList.add(new EnglishFragment());
    }
}
