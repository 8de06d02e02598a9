/*
 * Drives the app's shared list cache, offline dialog and pager through real screens against the
 * local BackendServer, which a test may stop and restart on the same port. Any test that takes the
 * server down brings it back in a finally block, because later steps read the `server` field
 * through `lastRequest` and `baseUrl`. The list tests reach into SwipyRefreshLayout's private
 * listener with reflection to trigger a load directly. The pager test holds the lock on the
 * server's api object to hold back its answer, and `pages` turns the pager's fragments into child
 * ids with the visible one first.
 */
package com.elterel.student;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.mum.PhysicalReportActivity;
import com.elterel.student.activity.mum.VaccineManageActivity;
import com.elterel.student.fragment.mom.PhysicalReportFragment;
import com.elterel.student.fragment.mom.VaccineKnowledgeFragment;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The base's list cache, dialog and pager adapter, through the screens that use them (the form row: HealthJobsTest). */
public class BaseUiTest extends AppTest {

    @Test
    public void listScreenShowsItsCachedReplyWhileTheServerIsDown() throws Exception {
        loginAs("13800004001");
        // The first start fills the list from the live server, and that row count is what the
        // cached copy must reproduce once the server is gone.
        RecyclerView list = list(start(VaccineManageActivity.class), VaccineKnowledgeFragment.class);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        int shown = list.getAdapter().getItemCount();
        // The port is kept so the restarted server answers at the same base URL the app already
        // holds.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        try {
            // With the server stopped, the request fails and the busy toast appears, yet the
            // screen still shows the earlier rows, so the count must equal `shown`.
            RecyclerView again = list(start(VaccineManageActivity.class), VaccineKnowledgeFragment.class);
            waitFor(() -> "系统繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(shown, again.getAdapter().getItemCount());
        } finally {
            // Restarting in finally means a failing assertion still leaves a server for the tests
            // that follow.
            server = BackendServer.start(port);
        }
    }

    @Test
    public void loadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        loginAs("13800004004");
        FragmentActivity screen = start(VaccineManageActivity.class);
        RecyclerView list = list(screen, VaccineKnowledgeFragment.class);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        SwipyRefreshLayout layout = (SwipyRefreshLayout) list.getParent();
        // SwipyRefreshLayout keeps its listener in the private field mListener, and calling
        // onRefresh on it directly skips the drag gesture and its animation.
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipyRefreshLayout.OnRefreshListener pull = (SwipyRefreshLayout.OnRefreshListener) listener.get(layout);
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        try {
            // A bottom pull while the server is down must fail with the busy toast.
            pull.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            waitFor(() -> "系统繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server = BackendServer.start(port);
        }
        // The retry after the restart must ask for page 2 again. A page counter that moved on at
        // the failed attempt would send a later page number instead.
        pull.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor(() -> server.lastRequest("qryarticles") != null);
        assertEquals("2", sent("qryarticles", "pagenum"));
    }

    @Test
    public void offlineDialogButtonOpensTheNetworkSettings() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the main screen shows its offline dialog when it starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class);
        waitFor(() -> inDialog("当前网络不可用，请检查网络设置") != null);
        inDialog("设置").performClick();
        Intent next;
        // The main screen can start other activities as well, so started intents are taken off the
        // queue until the Wi-Fi settings one appears.
        while ((next = shadowOf(main).getNextStartedActivity()) != null && !Settings.ACTION_WIFI_SETTINGS.equals(next.getAction())) {
            // other screens the main screen opened
        }
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next.getAction());
    }

    @Test
    public void pagerShowsTheNewPagesWhenItsFragmentListIsReplaced() throws Exception {
        loginAs("13800004003");
        // The id of the first child listed after this addChild becomes `self`, the only page the
        // cached list holds.
        String self = addChild("0", "小明", "").getResponsebody().getChild().get(0).getId();
        // This start stores the one-child list that the next start shows before the server
        // replies.
        start(PhysicalReportActivity.class);
        // a student added since: the server now lists it first, while the screen starts from its cached list
        String student = addChild("2", "小明", "").getResponsebody().getChild().get(0).getId();
        PhysicalReportActivity reports;
        Field api = BackendServer.class.getDeclaredField("api");
        api.setAccessible(true);
        // While this lock is held, the server's reply waits. After 100 ms of idling, the pager
        // must therefore hold only the cached page, `self`.
        synchronized (api.get(server)) { // a slow server: it answers only after the screen has shown its cached list
            reports = start(PhysicalReportActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(Collections.singletonList(self), pages(reports));
        }
        ViewPager pager = reports.findViewById(R.id.cvp_main);
        // Once the lock is released, the fresh reply lists two children. The pager must replace
        // its pages with both, the new student first, in the order the server lists them.
        waitFor(() -> pager.getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList(student, self), pages(reports));
    }

    /** Child ids of the pages the pager holds, the one shown first. */
    private static List<String> pages(FragmentActivity screen) {
        // A fragment with its user-visible hint set is inserted at index 0, and the others are
        // appended in fragment-manager order. For example, hidden A then visible B gives [B, A].
        List<String> pages = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhysicalReportFragment && f.isAdded() && !f.isDetached()) {
                pages.add(f.getUserVisibleHint() ? 0 : pages.size(), ((PhysicalReportFragment) f).getChildId());
            }
        }
        return pages;
    }
}
