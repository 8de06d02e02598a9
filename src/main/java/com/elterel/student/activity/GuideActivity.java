/*
 * Shows a three-page image guide when no guide version is stored, then moves on through the
 * gotoMainAct runnable. When a version is stored, onCreate runs gotoMainAct at once. Otherwise it
 * builds three full-page views and a pager adapter over them. The close button works only on the
 * last page, where nextStep stores the current version code and posts gotoMainAct after a short
 * delay.
 */
package com.elterel.student.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.elterel.base.util.SystemManage;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private ViewPager vfGuide;
    private String userLoginSerial;
    public List<View> mListViews = new ArrayList<>();
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide shows until it has been seen; an upgrade resets the guide version to 0.
        if (AppSession.getGuideVersion() != 0) {
            // Runs gotoMainAct directly and returns before setContentView, so no guide layout is
            // inflated.
            gotoMainAct.run();
            return;
        }
        setContentView(R.layout.activity_guide);

        mHandler = new Handler();

        vfGuide = (ViewPager) findViewById(R.id.vp_guide);
        View view1 = new View(this);
        view1.setBackgroundResource(R.drawable.guide_1);
        mListViews.add(view1);

        View view2 = new View(this);
        view2.setBackgroundResource(R.drawable.guide_2);
        mListViews.add(view2);

        View view3 = new View(this);
        view3.setBackgroundResource(R.drawable.guide_3);
        mListViews.add(view3);

        vfGuide.setAdapter(new GuideAdapter());

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 is the third and last page; on earlier pages the button does nothing.
                if (vfGuide.getCurrentItem() == 2) {
                    nextStep();
                }
            }
        });
    }

    protected void nextStep() {
        // Storing the version code makes later launches skip the guide as long as the stored value
        // is not 0.
        AppSession.setGuideVersion(SystemManage.getVersionCode(this));
        // Leaves the guide 150 ms later instead of at once.
        mHandler.postDelayed(gotoMainAct, 150);
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    public class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are the prebuilt views: each is added to the pager and returned as its own
            // key, which isViewFromObject matches by identity.
            vfGuide.addView(mListViews.get(position));
            return mListViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            vfGuide.removeView(mListViews.get(position));
        }
    }
}
