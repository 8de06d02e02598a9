package com.elterel.student;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.activity.ArticleDetailActivity;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.login.LoginActivity;
import com.elterel.student.activity.my.MyCollectActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.event.LoginEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.elterel.student.HomeJobsTest.js;
import static com.elterel.student.HomeJobsTest.lastUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading an article, collecting and sharing it, inviting friends, and the collected articles. */
public class ArticleJobsTest extends AppTest {

    /** The home feed's article at a position, opened as a user taps it. */
    /** Logs in, collects the home feed's second article and opens the collected list, which holds it. */
    private static MyCollectActivity collectAndListIt(String phone) throws Exception {
        // A new phone number registers a fresh user, so the collection starts empty.
        loginAs(phone);
        openFromHome(2).findViewById(R.id.iv_collect).performClick();
        // The toast is the only sign that the backend accepted the collect request.
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        MyCollectActivity collected = start(MyCollectActivity.class);
        RecyclerView list = collected.findViewById(R.id.recycler_view);
        // Exactly one item is expected, because this user has collected only this article.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        return collected;
    }

    private static ArticleDetailActivity openFromHome(int position) throws Exception {
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The feed arrives asynchronously; the row at this position exists only once the count
        // exceeds it.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        row(list, position).performClick();
        // The article screen is set up from the intent that the tap started, as Android would do.
        return open(main, ArticleDetailActivity.class);
    }

    @Test
    public void anArticleFromTheHomeFeedIsReadCollectedAndShared() throws Exception {
        ArticleDetailActivity article = openFromHome(1);
        assertEquals(server.baseUrl() + "view/article.html?id=A3", lastUrl(article));
        // This calls the page's jsObj.doLogin, as the article's script would.
        js(article, "jsObj", "doLogin");
        // Posted main-thread work runs during these 150 ms before the started screen is checked.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        // The default of 0 makes the check fail if the extra is missing.
        assertEquals(LoginEvent.ACTION_CODE_WEB_TO_LOGIN, nextStarted(article, LoginActivity.class).getIntExtra("eventCode", 0));
        // logged out, the collect icon shares
        article.findViewById(R.id.iv_collect).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The share dialog is closed so that later dialog lookups find the new dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // The article screen stays open through the login; the same icon now collects instead of
        // sharing.
        loginAs("13800002301");
        article.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("A3", sent("collect", "articleid"));
        // Action "0" collects; removal sends "1".
        assertEquals("0", sent("collect", "action"));
    }

    @Test
    public void inviteFriendsSharesTheRegisterLinkToWeChatAndQQ() throws Exception {
        loginAs("13800002401");
        // WeChat must look installed before the share, or the SDK starts no WeChat screen.
        installWeChat();
        Application app = RuntimeEnvironment.getApplication();

        MainActivity main = start(MainActivity.class);
        // The register link is read from this dictionary entry, so the share waits until it has
        // loaded.
        waitFor(() -> !DictitemDataUtil.getDictitem().getItemname("SHARE_LINK", "SHARE_LINK_REGISTER").isEmpty());
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        RecyclerView grid = main.findViewById(R.id.frag_my_recycleview);
        row(grid, 6).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // This drains earlier starts, so the next started screen is the one the share opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens started before the share
        }
        share.findViewById(R.id.btn_share_wechat).performClick();
        assertFalse(share.isShowing());
        // The WeChat screen is started after the dialog closes, not within the tap.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The shared link is the register page, with the user's id and shareFlag=1.
        assertEquals(server.baseUrl() + "view/register.html?userId=" + AppSession.getUserid() + "&shareFlag=1",
                toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));

        row(grid, 6).performClick();
        share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.btn_share_qq).performClick();
        // Only the dialog closing is checked for QQ.
        assertFalse(share.isShowing());
    }

    @Test
    public void collectedArticlesAreListedOpenedAndRemovedByLongPress() throws Exception {
        MyCollectActivity collected = collectAndListIt("13800002501");
        RecyclerView list = collected.findViewById(R.id.recycler_view);
        assertEquals("口算速度提升的小技巧", text(list, 0, R.id.tv_title));
        row(list, 0).performClick();
        // An article opened from this list is marked as already collected.
        assertTrue(nextStarted(collected, ArticleDetailActivity.class).getBooleanExtra("hascollect", false));

        row(list, 0).performLongClick();
        // The dialog's content view holds the delete option as its first child.
        TextView delete = (TextView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Removal sends the collect request with action "1".
        assertEquals("1", sent("collect", "action"));
    }

    /** A finger held on a collected article offers to remove it and does not also open it. */
    @Test
    public void aLongPressOnACollectedArticleDoesNotOpenIt() throws Exception {
        MyCollectActivity collected = collectAndListIt("13800002502");
        RecyclerView list = collected.findViewById(R.id.recycler_view);
        View row = row(list, 0);
        // Screens started while the list was set up are drained, so any later start comes from the
        // press.
        while (shadowOf(collected).getNextStartedActivity() != null) {
            // screens started before the press
        }
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The finger stays down for a full second, longer than a long-press timeout, before it
        // lifts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        TextView delete = (TextView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        // No screen was started, so the press did not also count as a tap.
        assertNull(shadowOf(collected).getNextStartedActivity());
    }
}
