/*
 * Robolectric tests for MainActivity's four-page ViewPager and its tab row, and for the
 * WebMarketActivity shop screen that page 2 leads to. Each test starts an activity and drives it
 * through its views, WebView clients or key events. It then checks the next started intent, the
 * WebView's last loaded URL, view state or the latest toast.
 */
package com.elterel.student;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.WebMarketActivity;
import com.elterel.student.app.AppSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's four pages and tabs. */
public class MainScreenTest extends AppTest {

    @Test
    public void showsFourPagesAndTheShopPageOpensTheShopScreen() throws Exception {
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Selecting page 2 does not leave the pager there: the test waits for it to fall back to
        // page 0, with the shop screen started in its place.
        waitFor(() -> pager.getCurrentItem() == 0);
        assertEquals(WebMarketActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The shop page loads over https, dials tel: links, logs the user in once a page has loaded and hides its progress bar. */
    @Test
    public void shopPageDialsLogsInAndHidesItsProgress() throws Exception {
        loginAs("13800009101");
        WebMarketActivity shop = start(WebMarketActivity.class);
        WebView web = shop.findViewById(R.id.wv);
        ShadowWebView page = shadowOf(web);
        assertTrue(page.getLastLoadedUrl().startsWith("https://shop.example/"));
        // A true result means the WebViewClient handles the tel: link itself instead of letting
        // the WebView load it; the dial intent checked next comes from that handling.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(shop).getNextStartedActivity().getAction());
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        // Runs the tasks queued on the main looper, so any work posted from onPageFinished has
        // loaded its script before the URL is checked.
        ShadowLooper.idleMainLooper();
        // The login script gets the current session token as its first argument; only the start of
        // the call is compared.
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:getUserIdByTokenAndUid('" + AppSession.getToken() + "'"));
        page.getWebChromeClient().onProgressChanged(web, 100);
        // A progress of 100 is the value that hides the load bar.
        assertEquals(View.GONE, shop.findViewById(R.id.pb_load_web).getVisibility());
    }

    @Test
    public void tabsShowTitleAndIconAndBackTwiceExits() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Child 3 of the tab container is the fourth tab, the one tied to pager page 3.
        TextView my = (TextView) ((ViewGroup) main.findViewById(R.id.ctl_main)).getChildAt(3);
        assertEquals("我的", my.getText().toString());
        my.performClick();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals("我的", ((TextView) main.findViewById(R.id.tv_center_title)).getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable, which the selected tab swaps for
        // its selected icon.
        assertEquals(R.drawable.ic_my_selected, shadowOf(my.getCompoundDrawables()[1]).getCreatedFromResId());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first back press only warns with a toast, so the screen has to stay open for the
        // second press to finish it.
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
