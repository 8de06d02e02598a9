/*
 * Drives the library's demo screen under Robolectric: it builds DemoMainActivity, checks its title
 * and two-page pager, and waits out its loading dialog. It then taps each demo button and takes
 * the screen that button starts. Last it works the confirm dialog, the date picker and the options
 * menu. Each step reads the state the previous one left behind.
 */
package com.elterel.student;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elterel.base.demo.DemoImageSelectActivity;
import com.elterel.base.demo.DemoListActivity;
import com.elterel.base.demo.DemoMainActivity;
import com.elterel.base.demo.DemoStyleActivity;
import com.elterel.base.demo.DemoWidgetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The library's demo (DemoMainActivity, which nothing in the app starts) and the screens it opens. */
public class DemoJobsTest extends AppTest {

    @Test
    public void demoMainShowsItsTwoTabsAndOpensEachDemo() throws Exception {
        DemoMainActivity demo = Robolectric.buildActivity(DemoMainActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        assertEquals("中间标题", ((TextView) demo.findViewById(R.id.tv_center_title)).getText().toString());
        assertEquals(2, ((ViewPager) demo.findViewById(R.id.vp_main)).getAdapter().getCount());
        assertNotNull(inDialog("请稍候..."));
        // Waits until the loading dialog is gone, so the later inDialog lookups only meet dialogs
        // that the buttons open.
        waitFor(() -> inDialog("请稍候...") == null);

        demo.findViewById(R.id.btn_color).performClick();
        open(demo, DemoStyleActivity.class);
        demo.findViewById(R.id.btn_widget).performClick();
        open(demo, DemoWidgetActivity.class);
        demo.findViewById(R.id.btn_image_select).performClick();
        open(demo, DemoImageSelectActivity.class);
        demo.findViewById(R.id.btn_list).performClick();
        DemoListActivity lists = open(demo, DemoListActivity.class);
        // All four lists on the list screen, vertical, second vertical, horizontal and grid, are
        // expected to hold four items each.
        for (int id : new int[]{R.id.rv_vertical, R.id.rv_vertical_2, R.id.rv_horizontal, R.id.rv_grid}) {
            assertEquals(4, ((RecyclerView) lists.findViewById(id)).getAdapter().getItemCount());
        }

        demo.findViewById(R.id.btn_dialog).performClick();
        inDialog("确认").performClick();
        // The dialog's own message no longer being found shows that tapping 确认 closed it.
        assertNull(inDialog("我是一个dialog"));
        demo.findViewById(R.id.btn_choose_time).performClick();
        pickDate(demo, 2024, Calendar.MARCH, 5);
        // Calendar months count from zero, so MARCH is 2 and the toast shows it as 03, with two
        // spaces between year, month and day.
        assertEquals("你选择的时间是 2024  03  05", ShadowToast.getTextOfLatestToast());

        // The menu's color item leads to the same style screen as the color button.
        tapMenu(demo, R.id.action_color);
        open(demo, DemoStyleActivity.class);
    }
}
