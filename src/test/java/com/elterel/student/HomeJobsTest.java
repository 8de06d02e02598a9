/*
 * Runs the home screen against the test server: the article feed and its cache, the current city,
 * and the web pages the home screen opens. The location comes from two system properties set by
 * the test. The chosen city is handed back to `MainActivity` by hand and then read from
 * `CityDataUtil`. Web pages are checked through the shadow `WebView`: `lastUrl` shows the last URL
 * loaded, including the `javascript:` calls the app sends the page, and `js` calls the objects the
 * app exposes to the page.
 */
package com.elterel.student;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.base.util.ACache;
import com.elterel.student.activity.ArticleDetailActivity;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.SearchOnPlatformWebActivity;
import com.elterel.student.activity.WebActivity;
import com.elterel.student.activity.cityselect.SelectCityActivity;
import com.elterel.student.activity.login.LoginActivity;
import com.elterel.student.activity.my.CommunityActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.bean.ArticleObject;
import com.elterel.student.db.datautil.CityDataUtil;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.resp.QueryAreaResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed, the current city, and the web pages opened from the home screen. */
public class HomeJobsTest extends AppTest {

    static String lastUrl(Activity activity) {
        // Expects the activity's `WebView` to have id `wv`.
        return shadowOf((WebView) activity.findViewById(R.id.wv)).getLastLoadedUrl();
    }

    /** Calls a method of the object a page reaches under the name, as the page's script does. */
    static Object js(Activity activity, String name, String method, Object... args) throws Exception {
        Object bridge = shadowOf((WebView) activity.findViewById(R.id.wv)).getJavascriptInterface(name);
        // `getMethods` covers public methods, inherited ones included. The first with a matching
        // name is invoked, so overloads are not told apart, and the arguments must fit that
        // method's parameters.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                return m.invoke(bridge, args);
            }
        }
        // Fails the test when the exposed object has no method of that name.
        throw new AssertionError("no " + method);
    }

    @Test
    public void homeFeedListsTheArticlesOfTheBackendAndOpensOneOnTap() throws Exception {
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Four rows means the entry row plus three articles. The banner is cached separately, so
        // the wait also checks for it.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && ACache.get().getAsString("home_article_banner") != null);
        // row 0 is the entry row, then the articles labelled 11, newest first
        View first = row(list, 1);
        assertEquals("孩子发脾气时家长怎么办", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("如何培养孩子的阅读习惯", text(list, 3, R.id.tv_title));
        // The feed is cached under `"home_article"` and the banner under `"home_article_banner"`:
        // article `A3` in the feed and `A2` in the banner.
        assertTrue(ACache.get().getAsString("home_article").contains("A3"));
        assertTrue(ACache.get().getAsString("home_article_banner").contains("A2"));

        first.performClick();
        ArticleObject article = (ArticleObject) nextStarted(main, ArticleDetailActivity.class).getSerializableExtra("object");
        assertEquals("A3", article.getId());
        // The detail URL is the server base URL plus `view/article.html?id=` and the article id.
        assertEquals(server.baseUrl() + "view/article.html?id=A3", article.getUrl());
    }

    @Test
    public void currentCityIsLocatedAndCanBePickedBySearchingItsPinyin() throws Exception {
        // The location is given as system properties and cleared in the `finally` block, so later
        // tests do not inherit it.
        System.setProperty("baidu.latitude", "22.54");
        System.setProperty("baidu.longitude", "114.06");
        try {
            MainActivity main = start(MainActivity.class);
            // These coordinates must resolve to `深圳市`, with area code `440300` kept in the
            // session.
            waitFor(() -> "深圳市".equals(main.getLocationTextView().getText().toString()));
            assertEquals("440300", AppSession.getAreaCode());

            main.getLocationTextView().performClick();
            ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
            SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, pick.intent).setup().get();
            EditText search = picker.findViewById(R.id.edt_search);
            // The search box appears only once the city list has loaded.
            waitFor(() -> search.getVisibility() == View.VISIBLE);
            // The pinyin prefix `"guang"` must match exactly one city, and tapping it finishes the
            // picker.
            search.setText("guang");
            ListView results = picker.findViewById(R.id.search_result);
            assertEquals(1, results.getAdapter().getCount());
            results.performItemClick(null, 0, 0);
            assertTrue(picker.isFinishing());

            // The picker's result is delivered by hand with `RESULT_OK`. The home screen then
            // shows and stores the chosen city.
            shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            assertEquals("广州市", main.getLocationTextView().getText().toString());
            List<QueryAreaResp.Response_Body.Specailarealist> saved =
                    CityDataUtil.intance().queryData(CityDataUtil.TYPE_LOCATION, QueryAreaResp.Response_Body.Specailarealist.class);
            // The chosen city is stored under `TYPE_LOCATION`, with `"440100"` as its first entry.
            assertEquals("440100", saved.get(0).getAreacode());
        } finally {
            System.clearProperty("baidu.latitude");
            System.clearProperty("baidu.longitude");
        }
    }

    @Test
    public void platformSearchPageGetsTheSessionThroughItsBridge() throws Exception {
        loginAs("13800001501");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.et_search).performClick();
        SearchOnPlatformWebActivity search = open(main, SearchOnPlatformWebActivity.class);
        assertEquals(server.baseUrl() + "view/searchonplatform.html", lastUrl(search));

        // The page's `getUid` call returns the session IMEI.
        assertEquals(AppSession.getSessionImei(), js(search, "jsObj", "getUid"));
        // Running the posted main-thread work is what sends the token and user id to the page
        // through `updatetoken`.
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:updatetoken('" + AppSession.getToken() + "','" + AppSession.getUserid() + "')", lastUrl(search));
    }

    @Test
    public void askClassmatesPageIsGivenTheLoginAndOpensLinksInANewScreen() throws Exception {
        loginAs("13800001502");
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        row(list, 0).findViewById(R.id.btn_ask_student).performClick();
        CommunityActivity community = open(main, CommunityActivity.class);
        assertTrue(lastUrl(community).startsWith("https://community.example/"));
        // The login call reaches the community page only after the main looper has run two seconds
        // of fake time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("javascript:getUserIdByTokenAndUid('" + AppSession.getToken() + "','" + AppSession.getSessionImei() + "','V1.1')",
                lastUrl(community));
    }

    @Test
    public void oralCalculationAndDictationPagesAskForALoginFirst() throws Exception {
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        row(list, 0).findViewById(R.id.btn_oral_calculation).performClick();
        // Without a login, the button opens `LoginActivity` carrying `ACTION_CODE_CALCGUIDE`, so
        // the action can be resumed after login.
        assertEquals(LoginEvent.ACTION_CODE_CALCGUIDE, nextStarted(main, LoginActivity.class).getIntExtra("eventCode", 0));

        loginAs("13800001503");
        row(list, 0).findViewById(R.id.btn_dictation).performClick();
        WebActivity page = open(main, WebActivity.class);
        // Once logged in, the dictation page opens with the token and `channle=APP` in its URL.
        assertEquals(server.baseUrl() + "/view/askapp/view/listenAndWrite.html?token=" + AppSession.getToken() + "&channle=APP",
                lastUrl(page));
    }
}
