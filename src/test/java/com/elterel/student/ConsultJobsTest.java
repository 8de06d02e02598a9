package com.elterel.student;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.student.activity.AdvisoryDoctorActivity;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.MyStatusActivityNew;
import com.elterel.student.activity.SelectDoctorListActivity;
import com.elterel.student.activity.chat.ChatSyncActivity;
import com.elterel.student.activity.consult.SelectConsultActivity;
import com.elterel.student.activity.consult.SelectConsultBabyActivity;
import com.elterel.student.activity.consult.SelectConsultMomActivity;
import com.elterel.student.activity.consult.SelectConsultTeacherActivity;
import com.elterel.student.activity.my.MyBabyActivityInConsultQuestion;
import com.elterel.student.activity.my.MyBeansActivity;
import com.elterel.student.activity.my.MyCouponActivity;
import com.elterel.student.event.RefreshWXPayEvent;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking a teacher, asking about a child or a mother, the paid doctor question. */
public class ConsultJobsTest extends AppTest {

    /** The home ask button, a label, a student, the question; the Ask opens the chat. */
    @Test
    public void asksATeacherFromTheHomeAskButton() throws Exception {
        loginWithStudent("13800003501");
        backend.Credit.beans(server, com.elterel.student.app.AppSession.getUserid(), 10); // the question's fee
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.btn_ask).performClick();
        SelectConsultTeacherActivity form = next(main, SelectConsultTeacherActivity.class);
        form.findViewById(R.id.iv_add_img).performClick();
        answerPicker(form, image("photo.png"));
        ask(form, "孩子口算总是出错怎么办");
        JsonObject sent = server.lastRequest("ask").getAsJsonObject("request_body");
        assertEquals("孩子口算总是出错怎么办", sent.get("msg").getAsString());
        assertEquals("picture", sent.get("msgtype").getAsString());
        assertEquals(server.baseUrl() + "attach?fileId=" + server.lastUploadId(), sent.get("picid").getAsString());
    }

    /** Another parent label, left at the sub label it shows checked, files the question under that one. */
    @Test
    public void asksATeacherUnderAnotherParentLabel() throws Exception {
        loginWithStudent("13800003502");
        backend.Credit.beans(server, com.elterel.student.app.AppSession.getUserid(), 10); // the question's fee
        SelectConsultTeacherActivity form = start(SelectConsultTeacherActivity.class);
        RecyclerView labels = form.findViewById(R.id.recyclerView_baby_label);
        waitFor(() -> labels.getAdapter().getItemCount() == 2);
        row(labels, 1).performClick();
        ask(form, "孩子应用题总是读不懂题意");
        assertEquals("Q11", sent("ask", "labelid"));
    }

    /** Asking about a child (its labels, a student) and about a mother (her labels, "I am a mother" with a student). */
    @Test
    public void asksAboutAChildAndAboutAMother() throws Exception {
        loginWithStudent("13800003601");
        backend.Credit.beans(server, com.elterel.student.app.AppSession.getUserid(), 20); // two questions' fees
        SelectConsultActivity select = start(SelectConsultActivity.class);
        select.findViewById(R.id.tv_consult_baby).performClick();
        SelectConsultBabyActivity baby = next(select, SelectConsultBabyActivity.class);
        RecyclerView labels = baby.findViewById(R.id.recyclerView_baby_label);
        waitFor(() -> labels.getAdapter().getItemCount() == 3);
        row(labels, 0).performClick();
        pickStudent(baby, baby.findViewById(R.id.ll_add_baby_info));
        ((EditText) baby.findViewById(R.id.et_baby_question)).setText("晚上总是很晚才睡着");
        baby.findViewById(R.id.bt_consult_now).performClick();
        ChatSyncActivity chat = next(baby, ChatSyncActivity.class);
        JsonObject sent = server.lastRequest("ask").getAsJsonObject("request_body");
        assertEquals("L23", sent.get("labelid").getAsString());
        assertEquals(chat.getmConsultObject().getConsultChildId(), sent.get("childid").getAsString());

        select.findViewById(R.id.tv_consult_mom).performClick();
        SelectConsultMomActivity mom = next(select, SelectConsultMomActivity.class);
        RecyclerView momLabels = mom.findViewById(R.id.recyclerView_mom_label);
        waitFor(() -> momLabels.getAdapter().getItemCount() == 2);
        row(momLabels, 0).performClick();
        pickStudent(mom, mom.findViewById(R.id.ll_i_am_mom));
        ((EditText) mom.findViewById(R.id.et_question)).setText("产后怎样恢复体力比较好");
        mom.findViewById(R.id.bt_consult_now).performClick();
        next(mom, ChatSyncActivity.class);
        assertEquals("L12", sent("ask", "labelid"));
    }

    /** Of two students picked for a mother's question, the first one, tapped, is the one the question is about. */
    @Test
    public void asksAMotherQuestionAboutTheTappedOneOfTwoStudents() throws Exception {
        loginWithStudent("13800003602");
        java.util.List<com.elterel.student.meta.resp.ManageChildResp.Response_Body.Child> both =
                addChild("2", "小红", "2016-01-01").getResponsebody().getChild();
        backend.Credit.beans(server, com.elterel.student.app.AppSession.getUserid(), 10); // the question's fee
        SelectConsultMomActivity mom = start(SelectConsultMomActivity.class);
        RecyclerView momLabels = mom.findViewById(R.id.recyclerView_mom_label);
        waitFor(() -> momLabels.getAdapter().getItemCount() == 2);
        row(momLabels, 0).performClick();
        for (int n = 0; n < 2; n++) {
            mom.findViewById(R.id.ll_i_am_mom).performClick();
            Intent pickIntent = shadowOf(mom).peekNextStartedActivityForResult().intent;
            Activity pick = next(mom, MyBabyActivityInConsultQuestion.class);
            RecyclerView students = pick.findViewById(R.id.recycler_view);
            waitFor(() -> students.getAdapter().getItemCount() == 2);
            row(students, n).performClick();
            shadowOf(mom).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        }
        View first = row(mom.findViewById(R.id.recyclerView_for_baby_info), 0);
        String name = ((TextView) first.findViewById(R.id.tv_nick_name)).getText().toString();
        first.performClick();
        ((EditText) mom.findViewById(R.id.et_question)).setText("产后怎样恢复体力比较好");
        mom.findViewById(R.id.bt_consult_now).performClick();
        next(mom, ChatSyncActivity.class);
        assertEquals(both.stream().filter(c -> name.equals(c.getChildname())).findFirst().get().getId(), sent("ask", "childid"));
    }

    /** A doctor from the list, the default student, a coupon; no payment is due, so the question goes out. */
    @Test
    public void asksADoctorWithACoupon() throws Exception {
        loginWithStudent("13800003701");
        backend.Credit.coupon(server, com.elterel.student.app.AppSession.getUserid(), "新用户咨询券", "10.00", "");
        backend.Credit.beans(server, com.elterel.student.app.AppSession.getUserid(), 10); // the fee after the coupon
        AdvisoryDoctorActivity form = start(AdvisoryDoctorActivity.class);
        waitFor(() -> "小明".equals(((TextView) form.findViewById(R.id.tv_baby)).getText().toString()));
        pickDoctor(form);
        form.findViewById(R.id.ll_coupon).performClick();
        Intent forCoupon = shadowOf(form).peekNextStartedActivityForResult().intent;
        MyCouponActivity coupons = next(form, MyCouponActivity.class);
        RecyclerView usable = ((FragmentPagerAdapter) ((ViewPager) coupons.findViewById(R.id.vp_main)).getAdapter()).getItem(0).getView().findViewById(R.id.recycler_view);
        waitFor(() -> usable.getAdapter().getItemCount() == 1);
        row(usable, 0).performClick();
        shadowOf(form).receiveResult(forCoupon, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("10.0元", ((TextView) form.findViewById(R.id.tv_free)).getText().toString());

        ((EditText) form.findViewById(R.id.et_question)).setText("孩子上课注意力不集中");
        form.findViewById(R.id.btn_sumbit).performClick();
        next(form, ChatSyncActivity.class);
        assertTrue(form.isFinishing());
        JsonObject prepay = server.lastRequest("getwechatprepayid").getAsJsonObject("request_body");
        JsonObject sent = server.lastRequest("ask").getAsJsonObject("request_body");
        assertEquals(prepay.get("resserial").getAsString(), sent.get("resserial").getAsString());
        assertEquals("T1", sent.get("customerid").getAsString());
    }

    /**
     * The paid branch: a new user has no beans, so the WeChat pay sheet opens and nothing is asked while the
     * payment stays open; when WeChat reports it paid but the beans have not arrived, the question is refused (1201)
     * and the recharge dialog leads to the beans screen; with beans credited the question goes out.
     */
    @Test
    public void anUnpaidDoctorQuestionWaitsForWeChatAndOffersARecharge() throws Exception {
        loginWithStudent("13800003702");
        AdvisoryDoctorActivity form = start(AdvisoryDoctorActivity.class);
        waitFor(() -> "小明".equals(((TextView) form.findViewById(R.id.tv_baby)).getText().toString()));
        pickDoctor(form);
        ((EditText) form.findViewById(R.id.et_question)).setText("孩子上课注意力不集中");
        form.findViewById(R.id.btn_sumbit).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.ll_wechat_pay).performClick();
        sheet.findViewById(R.id.btn_sumbit).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(form.isFinishing());

        // what WXPayEntryActivity posts when WeChat answers that the payment went through
        EventBus.getDefault().post(new RefreshWXPayEvent(RefreshWXPayEvent.TYPE_PAY_SUCCESS));
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        assertFalse(form.isFinishing()); // the recharge dialog stands on a screen that is still open
        inDialog("去充值").performClick();
        assertEquals(MyBeansActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        backend.Credit.beans(server, com.elterel.student.app.AppSession.getUserid(), 20); // what a paid recharge would add
        form.findViewById(R.id.btn_sumbit).performClick();
        next(form, ChatSyncActivity.class);
        assertEquals("T1", sent("ask", "customerid"));
    }

    /** Picks the first doctor of the doctor list the form opens. */
    private static void pickDoctor(AdvisoryDoctorActivity form) throws Exception {
        form.findViewById(R.id.ll_unselect_doctor).performClick();
        Intent forDoctor = shadowOf(form).peekNextStartedActivityForResult().intent;
        SelectDoctorListActivity doctors = next(form, SelectDoctorListActivity.class);
        RecyclerView list = doctors.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.tv_advisory).performClick();
        shadowOf(form).receiveResult(forDoctor, shadowOf(doctors).getResultCode(), shadowOf(doctors).getResultIntent());
        assertEquals("王老师", ((TextView) form.findViewById(R.id.tv_doctor)).getText().toString());
    }

    /** Opens the student picker with the trigger and hands its first student back to the form. */
    static void pickStudent(Activity form, View trigger) throws Exception {
        trigger.performClick();
        Intent pickIntent = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity pick = next(form, MyBabyActivityInConsultQuestion.class);
        RecyclerView students = pick.findViewById(R.id.recycler_view);
        waitFor(() -> students.getAdapter().getItemCount() == 1);
        row(students, 0).performClick();
        shadowOf(form).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** Fills the question form (the default label, the first student) and sends it; returns the chat it opens. */
    static ChatSyncActivity ask(SelectConsultTeacherActivity form, String question) throws Exception {
        waitFor(() -> "10学豆".equals(((TextView) form.findViewById(R.id.tv_need_beans)).getText().toString()));
        pickStudent(form, form.findViewById(R.id.ll_add_baby_info));
        assertEquals("小明", ((TextView) form.findViewById(R.id.tv_name)).getText().toString());

        ((EditText) form.findViewById(R.id.et_baby_question)).setText(question);
        form.findViewById(R.id.bt_consult_now).performClick();
        return next(form, ChatSyncActivity.class);
    }

    /** Logs a new user in and enters a student (a boy) on the status screen that a first login leads to. */
    static void loginWithStudent(String phone) throws Exception {
        loginAs(phone);
        MyStatusActivityNew status = start(MyStatusActivityNew.class);
        ((TextView) status.findViewById(R.id.et_baby_sex)).setText("男孩");
        ((EditText) status.findViewById(R.id.et_baby_nickname)).setText("小明");
        ((TextView) status.findViewById(R.id.et_baby_birthday)).setText("2015-03-05");
        status.findViewById(R.id.bt_confirm_have_baby).performClick();
        waitFor(status::isFinishing);
    }

    /** Starts the screen the given one asked for (also after a short delay), as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> clazz) throws Exception {
        Intent[] intent = new Intent[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent started;
            while ((started = shadowOf(from).getNextStartedActivity()) != null) {
                if (clazz.getName().equals(started.getComponent().getClassName())) {
                    intent[0] = started;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(clazz, intent[0]).setup().get();
    }
}
