/*
 * Tests the find tab's nearby features against the test backend, with the position fixed by the
 * system properties that each test sets and clears. Each test starts a screen, waits for the
 * server's answer to fill a list or the map overlays, and checks both what is shown and what was
 * sent. It then follows taps through to the next screen with open. The entries of the find feed,
 * the hospital and merchant maps with their list modes, the merchants web page with its script
 * bridge, and the doctors list are covered in turn. nearerMerchantsPanel is the shared setup for
 * the two merchant-map tests.
 */
package com.elterel.student;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.elterel.base.BaseConfig;
import com.elterel.base.util.ACache;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.WebActivity;
import com.elterel.student.activity.find.DoctorDetailActivity;
import com.elterel.student.activity.find.HospitalDetailActivity;
import com.elterel.student.activity.find.HospitalDetailMapActivity;
import com.elterel.student.activity.find.MerchantDetailActivity;
import com.elterel.student.activity.find.MerchantDetailMapActivity;
import com.elterel.student.activity.find.MerchantDiscoveryActivity;
import com.elterel.student.activity.find.NearbyDoctorActivity;
import com.elterel.student.activity.find.NearbyHospitalActivity;
import com.elterel.student.activity.find.NearbyMerchantActivity;
import com.elterel.student.activity.find.NearbyMerchantWebActivity;
import com.elterel.student.activity.find.NearbyMumActivity;
import com.elterel.student.activity.login.LoginActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.fragment.main.FindFragment;
import com.elterel.student.widget.CustomSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The find feed, nearby hospitals, merchants and doctors, around a position in Guangzhou. */
public class NearbyJobsTest extends AppTest {

    @Before
    public void locate() {
        // The position is read from these properties, and the values reappear in later checks:
        // "23.13" as the latitude sent for doctors, and "lat=23.13&lon=113.32" in the merchants
        // page URL.
        System.setProperty("baidu.latitude", "23.13");
        System.setProperty("baidu.longitude", "113.32");
    }

    @After
    public void forgetLocation() {
        // Cleared after each test so that no later test class inherits the fixed position.
        System.clearProperty("baidu.latitude");
        System.clearProperty("baidu.longitude");
    }

    /** The find feed on the main screen lists the articles labelled 32; its entries open the nearby screens. */
    @Test
    public void findFeedListsItsArticlesAndItsEntriesOpenTheNearbyScreens() throws Exception {
        MainActivity main = start(MainActivity.class);
        FindFragment find = new FindFragment();
        // commitNow attaches the fragment synchronously, so its RecyclerView exists on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        RecyclerView list = find.getRecyclerView();
        // Three rows are expected: row 0 holds the entry buttons and rows 1 and 2 are the two
        // articles. The banner cache entry is awaited too, because it is written separately from
        // the list.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && ACache.get().getAsString("find_article_banner") != null);
        assertEquals("孩子发脾气时家长怎么办", text(list, 1, R.id.tv_title));
        assertEquals("如何培养孩子的阅读习惯", text(list, 2, R.id.tv_title));
        assertTrue(ACache.get().getAsString("find_article_banner").contains("A5"));

        View entries = row(list, 0);
        // ids and screens are parallel arrays: the entry at index i must start screens[i].
        // Reordering one without the other breaks the loop's checks.
        int[] ids = {R.id.ll_near_hospital, R.id.ll_near_merchant, R.id.ll_near_infant, R.id.ll_near_medicine, R.id.ll_near_mother};
        Class<?>[] screens = {NearbyHospitalActivity.class, NearbyMerchantWebActivity.class, WebActivity.class, LoginActivity.class, NearbyMumActivity.class};
        for (int i = 0; i < ids.length; i++) {
            entries.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads the intent
            // started by its own click and not one left over from an earlier pass.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Index 2 is the infant entry, which opens a WebActivity on a fixed page. Index 3 is
            // the medicine entry, which with nobody logged in opens the login screen carrying the
            // event code to post after login.
            if (i == 2) {
                assertEquals(BaseConfig.URL + "view/around_hos.html", intent.getStringExtra("url"));
            } else if (i == 3) {
                assertEquals(LoginEvent.ACTION_CODE_EXPECT, intent.getIntExtra("eventCode", 0));
            }
        }
    }

    /**
     * The hospitals around the fix are marked on the map; a marker's pop-up opens the hospital,
     * whose address opens its own map; the list (toolbar switch) searches by name.
     */
    @Test
    public void nearbyHospitalsShowOnTheMapAndInTheListAndOpenTheirDetail() throws Exception {
        NearbyHospitalActivity near = start(NearbyHospitalActivity.class);
        BaiduMap map = ((MapView) near.findViewById(R.id.map_view)).getMap();
        // Three overlays, one marker per hospital near the fix; qrytype "0" marks the request as a
        // hospital query.
        waitFor(() -> map.getOverlays().size() == 3);
        assertEquals("0", sent("qrynearhospital", "qrytype"));
        // Clicking the first marker opens an info window, and its view holds the name, the address
        // and the button that opens the detail.
        map.clickMarker((Marker) map.getOverlays().get(0));
        View popup = map.getAllInfoWindows().get(0).getView();
        assertEquals("市妇幼保健院", ((TextView) popup.findViewById(R.id.loca_popup_name)).getText().toString());
        assertEquals("天河区天河路1号", ((TextView) popup.findViewById(R.id.loca_popup_address)).getText().toString());
        popup.findViewById(R.id.loca_popup_checkin).performClick();
        HospitalDetailActivity detail = open(near, HospitalDetailActivity.class);
        assertEquals("020-10000001", ((TextView) detail.findViewById(R.id.btn_action)).getText().toString());
        String distance = ((TextView) detail.findViewById(R.id.tv_from)).getText().toString();
        // The distance text must end in "m". The same string is compared with the list row later,
        // so both screens must format it alike.
        assertTrue(distance, distance.endsWith("m"));
        detail.findViewById(R.id.tv_address).performClick();
        HospitalDetailMapActivity detailMap = open(detail, HospitalDetailMapActivity.class);
        BaiduMap single = ((MapView) detailMap.findViewById(R.id.map_view)).getMap();
        waitFor(() -> single.getOverlays().size() == 1);
        // The single-hospital map centres on the hospital's own latitude, 23.137, and not on the
        // 23.13 fix.
        assertEquals(23.137, single.getMapStatus().target.latitude, 1e-9);

        // The toolbar switch replaces the map with the list, and the list view may only exist
        // after the switch is processed, hence the null wait.
        tapMenu(near, R.id.action_switch);
        waitFor(() -> near.findViewById(R.id.recycler_view) != null);
        RecyclerView list = near.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Row 0 of the list and the first map marker are the same hospital, so the distance shown
        // must match.
        assertEquals(distance, text(list, 0, R.id.text_distance));
        CustomSearchView search = near.findViewById(R.id.sv_main);
        search.setSearchContent("儿童");
        search.findViewById(R.id.tv_search_action).performClick();
        // The name search narrows three hospitals to one, and that row opens a detail showing its
        // address.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("越秀区中山路2号", ((TextView) open(near, list, 0, HospitalDetailActivity.class).findViewById(R.id.tv_address)).getText().toString());
    }

    /** The merchants page gets the position, and through its bridge the device id and the user's token. */
    @Test
    public void nearbyMerchantPageGetsThePositionAndTheSession() throws Exception {
        // A logged-in user is needed so that a token and user id exist for the bridge to pass to
        // the page.
        loginAs("13800004401");
        MainActivity main = start(MainActivity.class);
        // MainActivity copies the fixed position into AppSession. Waiting for the latitude ensures
        // the merchants page is built after that copy.
        waitFor(() -> "23.13".equals(AppSession.getLatitude()));
        NearbyMerchantWebActivity page = Robolectric.buildActivity(NearbyMerchantWebActivity.class,
                new Intent(main, NearbyMerchantWebActivity.class)).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.wv));
        // The page URL is built from the base URL, the device id and the position, for example
        // "…?uid=<imei>&lat=23.13&lon=113.32".
        assertEquals(BaseConfig.URL + "view/nearmerchant.html?uid=" + AppSession.getSessionImei() + "&lat=23.13&lon=113.32", web.getLastLoadedUrl());

        // The object registered under the name "jsObj" is the bridge the page calls; getUid
        // returns the device id.
        NearbyMerchantWebActivity.AndroidForJs bridge = (NearbyMerchantWebActivity.AndroidForJs) web.getJavascriptInterface("jsObj");
        assertEquals(AppSession.getSessionImei(), bridge.getUid());
        // Running the main looper lets the posted token update load. After that the last URL is
        // the updatetoken call with the token and user id.
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:updatetoken('" + AppSession.getToken() + "','" + AppSession.getUserid() + "')", web.getLastLoadedUrl());
    }

    /** The merchants page lists the merchants nearest the position it is opened with first. */
    @Test
    public void nearbyMerchantPageOrdersTheMerchantsByDistance() throws Exception {
        // The merchants page HTML is fetched directly from the server. (?s) lets "." match line
        // breaks, so the pattern checks only the order of the two names.
        String atM1 = get(server.baseUrl() + "view/nearmerchant.html?uid=1&lat=23.134&lon=113.321");
        assertTrue(atM1.matches("(?s).*小书虫绘本馆 0m .*快乐数学营 .*"));
        // Standing at the other merchant's position reverses the order, and that merchant is the
        // one at 0m.
        String atM2 = get(server.baseUrl() + "view/nearmerchant.html?uid=1&lat=23.124&lon=113.271");
        assertTrue(atM2.matches("(?s).*快乐数学营 0m .*小书虫绘本馆 .*"));
    }

    /**
     * The merchants around the fix on the map (a marker opens the merchant's panel with its
     * activities), in the list (toolbar switch) with the activities screen, and a row opens the
     * merchant, whose address opens its own map.
     */
    @Test
    public void nearbyMerchantsShowOnTheMapAndInTheListAndOpenTheirDetail() throws Exception {
        // nearerMerchantsPanel leaves the panel with three rows: row 0 shows the address, and rows
        // 1 and 2 are activities. Row 1 opens activity D1 in a WebActivity.
        NearbyMerchantActivity near = nearerMerchantsPanel();
        assertEquals("小书虫绘本馆", ((TextView) near.findViewById(R.id.tv_merchant)).getText().toString());
        RecyclerView panel = near.findViewById(R.id.rv_discovery);
        assertEquals("天河区体育西路10号", text(panel, 0, R.id.tv_address));
        row(panel, 1).performClick();
        assertTrue(open(near, WebActivity.class).getIntent().getStringExtra("url").endsWith("view/discovery.html?id=D1"));

        tapMenu(near, R.id.action_switch);
        waitFor(() -> near.findViewById(R.id.recycler_view) != null);
        RecyclerView list = near.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Merchant queries send qrytype "1", where hospitals send "0".
        assertEquals("1", sent("qrymerchant", "qrytype"));
        // The departments view inside a row is a separate tap target from the row itself; it opens
        // the merchant's activities list.
        row(list, 0).findViewById(R.id.text_departments).performClick();
        RecyclerView activities = open(near, MerchantDiscoveryActivity.class).findViewById(R.id.recycler_view);
        waitFor(() -> activities.getAdapter().getItemCount() == 2);
        assertEquals("绘本借阅八折", text(activities, 1, R.id.tv_title));

        // The distance of row 0 is read from the view with id text_hospital_name and must reappear
        // on the detail screen.
        String distance = text(list, 0, R.id.text_hospital_name);
        MerchantDetailActivity detail = open(near, list, 0, MerchantDetailActivity.class);
        assertEquals("小书虫绘本馆", ((TextView) detail.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(distance, ((TextView) detail.findViewById(R.id.tv_from)).getText().toString());
        assertEquals("020-20000001", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());
        detail.findViewById(R.id.tv_address).performClick();
        BaiduMap single = ((MapView) open(detail, MerchantDetailMapActivity.class).findViewById(R.id.map_view)).getMap();
        // This merchant's own map shows two overlays, and it is centred on latitude 23.134, the
        // same point the page test uses as the first merchant's position.
        waitFor(() -> single.getOverlays().size() == 2);
        assertEquals(23.134, single.getMapStatus().target.latitude, 1e-9);
    }

    /** A second marker's panel holds that merchant alone until its own activities arrive. */
    @Test
    public void aSecondMarkerShowsNoneOfTheFirstMerchantsActivities() throws Exception {
        NearbyMerchantActivity near = nearerMerchantsPanel();
        BaiduMap map = ((MapView) near.findViewById(R.id.map_view)).getMap();
        RecyclerView panel = near.findViewById(R.id.rv_discovery);
        // Overlay 2 is the other merchant's marker (overlay order is set out in
        // nearerMerchantsPanel). Its panel must hold only its own address row, with none of the
        // first merchant's three rows left in it.
        map.clickMarker((Marker) map.getOverlays().get(2));
        assertEquals(1, panel.getAdapter().getItemCount());
        assertEquals("越秀区北京路20号", text(panel, 0, R.id.tv_address));
    }

    /** The doctors near the fix, nearest first; a name search; a row opens the doctor's card. */
    @Test
    public void nearbyDoctorsAreListedByDistanceSearchedByNameAndShown() throws Exception {
        NearbyDoctorActivity near = start(NearbyDoctorActivity.class);
        RecyclerView list = near.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The doctor query carries the fixed latitude, and row 0 is the nearest doctor.
        assertEquals("23.13", sent("qryneardoctor", "latitude"));
        assertEquals("王老师", text(list, 0, R.id.text_name));

        CustomSearchView search = near.findViewById(R.id.sv_main);
        // Searching for the name "李" leaves one row. Its distance and school must match the
        // doctor's card opened from that row.
        search.setSearchContent("李");
        search.findViewById(R.id.tv_search_action).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("李老师", text(list, 0, R.id.text_name));
        String distance = text(list, 0, R.id.text_distance);

        Activity detail = open(near, list, 0, DoctorDetailActivity.class);
        assertEquals("育才小学", ((TextView) detail.findViewById(R.id.tv_hospital)).getText().toString());
        assertEquals(distance, ((TextView) detail.findViewById(R.id.tv_from)).getText().toString());
    }

    /** Taps a row and starts the screen it asks for, as Android would. */
    /** The merchants map with the nearer merchant's marker clicked and its panel (address and two activities) filled. */
    private static NearbyMerchantActivity nearerMerchantsPanel() throws Exception {
        // Three overlays in the order noted below. Index 1 is the nearer merchant's own marker.
        NearbyMerchantActivity near = start(NearbyMerchantActivity.class);
        BaiduMap map = ((MapView) near.findViewById(R.id.map_view)).getMap();
        // the nearer merchant has an activity: an activity marker, then its marker; then the other one
        waitFor(() -> map.getOverlays().size() == 3);
        map.clickMarker((Marker) map.getOverlays().get(1));
        RecyclerView panel = near.findViewById(R.id.rv_discovery);
        // Three panel rows means the address row plus the merchant's two activities have all
        // arrived.
        waitFor(() -> panel.getAdapter().getItemCount() == 3);
        return near;
    }

    /**
     * Clicks the row at position and then hands from and clazz to the two-argument open, returning
     * the screen that click started.
     */
    private static <T extends Activity> T open(Activity from, RecyclerView list, int position, Class<T> clazz) {
        row(list, position).performClick();
        return open(from, clazz);
    }
}
