package com.elterel.student;

import android.support.v4.view.ViewPager;

import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.WebMarketActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J3: the main screen's four pages and tabs. */
public class MainScreenTest extends AppTest {

    @Test
    public void showsFourPagesAndTheShopPageOpensTheShopScreen() throws Exception {
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        waitFor(() -> pager.getCurrentItem() == 0);
        assertEquals(WebMarketActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
