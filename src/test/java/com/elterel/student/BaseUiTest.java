package com.elterel.student;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.base.view.FormEditView;
import com.elterel.student.activity.AddEventActivity;
import com.elterel.student.activity.FeedbackActivity;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.mum.PhysicalReportActivity;
import com.elterel.student.activity.mum.VaccineManageActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.fragment.mom.PhysicalReportFragment;
import com.elterel.student.fragment.mom.VaccineKnowledgeFragment;
import com.elterel.student.meta.req.ManageChild;
import com.elterel.student.meta.resp.ManageChildResp;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the base's list cache, form row, dialog and pager adapter, through the screens that use them. */
public class BaseUiTest extends AppTest {

    @Test
    public void listScreenShowsItsCachedReplyWhileTheServerIsDown() throws Exception {
        loginAs("13800004001");
        RecyclerView list = knowledgeList(start(VaccineManageActivity.class));
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        int shown = list.getAdapter().getItemCount();
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        try {
            RecyclerView again = knowledgeList(start(VaccineManageActivity.class));
            waitFor(() -> "系统繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(shown, again.getAdapter().getItemCount());
        } finally {
            server = BackendServer.start(port);
        }
    }

    @Test
    public void requiredDateRowRefusesAnEmptyValueAndSendsAPickedOne() throws Exception {
        loginAs("13800004002");
        String childId = addChild("2").getResponsebody().getChild().get(0).getId();
        PhysicalReportActivity reports = start(PhysicalReportActivity.class);
        waitFor(() -> ((ViewPager) reports.findViewById(R.id.cvp_main)).getAdapter().getCount() == 1);
        tapMenu(reports, R.id.action_add);
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class, shadowOf(reports).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_content)).setText("视力5.0");
        tapMenu(add, R.id.action_submit);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());

        FormEditView date = add.findViewById(R.id.fev_choose_date);
        date.performClick();
        waitFor(() -> add.getFragmentManager().findFragmentByTag("Datepickerdialog") != null);
        DatePickerDialog picker = (DatePickerDialog) add.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        assertTrue(date.getText().matches("\\d{4}-\\d{2}-\\d{2}"));
        tapMenu(add, R.id.action_submit);
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.lastRequest("addevent").getAsJsonObject("request_body");
        assertEquals(date.getText(), sent.get("medicaltime").getAsString());
        assertEquals(childId, sent.get("id").getAsString());
        assertEquals("视力5.0", sent.get("medicalcontent").getAsString());
    }

    @Test
    public void offlineDialogButtonOpensTheNetworkSettings() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class);
        waitFor(() -> offline() != null);
        find(offline().getWindow().getDecorView(), "设置").performClick();
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null && !Settings.ACTION_WIFI_SETTINGS.equals(next.getAction())) {
            // other screens the main screen opened
        }
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next.getAction());
    }

    @Test
    public void pagerShowsTheNewPagesWhenItsFragmentListIsReplaced() throws Exception {
        loginAs("13800004003");
        String self = addChild("0").getResponsebody().getChild().get(0).getId();
        start(PhysicalReportActivity.class);
        // a student added since: the server now lists it first, while the screen starts from its cached list
        String student = addChild("2").getResponsebody().getChild().get(0).getId();
        PhysicalReportActivity reports;
        Field api = BackendServer.class.getDeclaredField("api");
        api.setAccessible(true);
        synchronized (api.get(server)) { // a slow server: it answers only after the screen has shown its cached list
            reports = start(PhysicalReportActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(Collections.singletonList(self), pages(reports));
        }
        ViewPager pager = reports.findViewById(R.id.cvp_main);
        waitFor(() -> pager.getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList(student, self), pages(reports));
    }

    /** Child ids of the pages the pager holds, the one shown first. */
    private static List<String> pages(FragmentActivity screen) {
        List<String> pages = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhysicalReportFragment && f.isAdded() && !f.isDetached()) {
                pages.add(f.getUserVisibleHint() ? 0 : pages.size(), ((PhysicalReportFragment) f).getChildId());
            }
        }
        return pages;
    }

    /** Adds a child record of this status for the logged-in user; returns the user's children. */
    private static ManageChildResp addChild(String breedingstatus) throws Exception {
        ManageChild add = new ManageChild();
        add.setAction("3");
        add.setConsulterid(AppSession.getUserid());
        add.setBreedingstatus(breedingstatus);
        add.setChildname("小明");
        add.setGrade("1");
        add.setSemester("1");
        Reply<ManageChildResp> reply = send(start(FeedbackActivity.class), add);
        assertFalse(reply.body == null);
        return reply.body;
    }

    private static RecyclerView knowledgeList(FragmentActivity screen) throws Exception {
        waitFor(() -> true);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof VaccineKnowledgeFragment) {
                return ((VaccineKnowledgeFragment) f).getRecyclerView();
            }
        }
        fail("no vaccine knowledge page");
        return null;
    }

    /** The shown dialog that says the network is down, or null. */
    private static Dialog offline() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), "当前网络不可用，请检查网络设置") != null) {
                return dialog;
            }
        }
        return null;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
