/*
 * Drives the native tool screens against the shared test server from AppTest and checks what they
 * show and open. Lists fill asynchronously, so each check first waits for an adapter count or a
 * cache entry and only then reads rows, clicks them and inspects the next started activity and its
 * extras. The last test holds the monitor of the server's private "api" object while the tools
 * screen starts, so that the grid is bound before the tools arrive.
 */
package com.elterel.student;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.elterel.base.util.ACache;
import com.elterel.student.activity.ArticleDetailActivity;
import com.elterel.student.activity.HomeToolsActivity;
import com.elterel.student.activity.OralCalculationActivity;
import com.elterel.student.activity.RaiseCourseActivity;
import com.elterel.student.activity.RaiseCourseDetialActivity;
import com.elterel.student.activity.WebActivity;
import com.elterel.student.activity.login.LoginActivity;
import com.elterel.student.activity.my.DictationActivity;
import com.elterel.student.bean.ArticleObject;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.fragment.DictationFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** The native oral-calculation and dictation lists, the tools grid and the parenting courses. */
public class ToolsJobsTest extends AppTest {

    @Test
    public void oralCalculationAndDictationListsShowTheFirstSemestersItems() throws Exception {
        OralCalculationActivity oral = start(OralCalculationActivity.class);
        RecyclerView calculations = oral.findViewById(R.id.recycler_view);
        // The adapter exists before the reply does, so the count is polled until both items of the
        // first semester are bound.
        waitFor(() -> calculations.getAdapter().getItemCount() == 2);

        DictationActivity dictation = start(DictationActivity.class);
        // The dictation screen must hold exactly two tab fragments, and each tab's own list must
        // then reach two items.
        List<Fragment> tabs = dictation.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        for (Fragment tab : tabs) {
            RecyclerView words = ((DictationFragment) tab).getRecyclerView();
            waitFor(() -> words.getAdapter().getItemCount() == 2);
        }
    }

    @Test
    public void eachToolOpensItsScreenOrItsPage() throws Exception {
        HomeToolsActivity tools = start(HomeToolsActivity.class);
        RecyclerView grid = tools.findViewById(R.id.recyclerView_home_tools);
        // The tools count as loaded once the "home_tools" cache entry is written, and the 300 ms
        // idle lets the main looper run the binding that follows before the count is read.
        waitFor(() -> ACache.get().getAsString("home_tools") != null);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("成长课堂", text(grid, 0, R.id.tv_title));

        row(grid, 0).performClick();
        nextStarted(tools, RaiseCourseActivity.class);
        row(grid, 1).performClick();
        // The second tool needs a login first, and the login screen must carry the my-actions
        // event code; the default of 0 makes a missing extra fail the check.
        assertEquals(LoginEvent.ACTION_CODE_MY_ACTIONS, nextStarted(tools, LoginActivity.class).getIntExtra("eventCode", 0));
        row(grid, 5).performClick();
        // The sixth tool opens a web page whose URL is built from the server's base URL.
        assertEquals(server.baseUrl() + "view/around_hos.html", nextStarted(tools, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void toolsThatArriveAfterTheFirstBindingAreShown() throws Exception {
        // Reflection is used only to reach the object whose monitor is held.
        Field api = server.getClass().getDeclaredField("api");
        api.setAccessible(true);
        HomeToolsActivity tools;
        synchronized (api.get(server)) { // a slow reply: the grid is bound before the tools arrive
            tools = start(HomeToolsActivity.class);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        RecyclerView grid = tools.findViewById(R.id.recyclerView_home_tools);
        // Once the lock is released, the late tools are cached and must still reach the already
        // bound grid, all six, with working clicks.
        waitFor(() -> ACache.get().getAsString("home_tools") != null);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(6, grid.getAdapter().getItemCount());
        row(grid, 0).performClick();
        nextStarted(tools, RaiseCourseActivity.class);
    }

    @Test
    public void parentingCoursesListTheArticlesOfACatalogAndItsSubCatalogs() throws Exception {
        RaiseCourseActivity courses = start(RaiseCourseActivity.class);
        RecyclerView catalogs = courses.findViewById(R.id.recycler_view);
        // The catalog screen lists two catalogs, and the first row's tag is read before it is
        // clicked.
        waitFor(() -> catalogs.getAdapter().getItemCount() == 2);
        assertEquals("#学习方法", text(catalogs, 0, R.id.item_text_tag));
        row(catalogs, 0).performClick();

        RaiseCourseDetialActivity detail = open(courses, RaiseCourseDetialActivity.class);
        RecyclerView titles = detail.findViewById(R.id.title_recycler_view);
        RecyclerView articles = detail.findViewById(R.id.recycler_view);
        // The catalog's detail starts with three titles and four articles, and both must be bound
        // before a title is read.
        waitFor(() -> titles.getAdapter().getItemCount() == 3 && articles.getAdapter().getItemCount() == 4);
        assertEquals("数学", text(titles, 2, R.id.text_raise_detail_title));

        // Picking the third title narrows the articles to one, for example from 4 to 1 here.
        row(titles, 2).performClick();
        waitFor(() -> articles.getAdapter().getItemCount() == 1);
        assertEquals("口算速度提升的小技巧", text(articles, 0, R.id.text_title));
        row(articles, 0).performClick();
        // The chosen article travels to the detail screen as the serializable "object" extra and
        // must be the one with id "A2".
        ArticleObject article = (ArticleObject) nextStarted(detail, ArticleDetailActivity.class).getSerializableExtra("object");
        assertEquals("A2", article.getId());
    }
}
