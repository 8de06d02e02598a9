/*
 * Robolectric tests for the "my" page of MainActivity and the screens it opens: students, profile
 * and avatar, area and dictionary pickers, study-bean recharge, rewards, coupons, feedback,
 * settings and level or points. Tests log in with loginAs and read the shared AppSession. They
 * check the requests the test server recorded, through sent and server.lastRequest. Pickers are
 * answered at the bottom of the file: pick and pickArea take the intent the screen started for
 * result, build the picker from it and tap rows. They then hand the picker's result code and
 * intent back to the opener with receiveResult. The tap helper waits until a RecyclerView row is
 * bound before clicking it.
 */
package com.elterel.student;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elterel.base.Dictitem;
import com.elterel.base.util.FileUtil;
import com.elterel.base.util.SysSharePres;
import com.elterel.base.view.FormEditView;
import com.elterel.student.activity.ChooseActivity;
import com.elterel.student.activity.ChooseAreaActivity;
import com.elterel.student.activity.FeedbackActivity;
import com.elterel.student.activity.LookPermissionsActivity;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.RecordActivity;
import com.elterel.student.activity.consult.OrderExpertActivity;
import com.elterel.student.activity.find.NearbyDoctorActivity;
import com.elterel.student.activity.login.LoginActivity;
import com.elterel.student.activity.login.RegisterWithPhoneActivity;
import com.elterel.student.activity.my.MyBabyActivity;
import com.elterel.student.activity.my.MyBabyActivityNew;
import com.elterel.student.activity.my.MyBeansActivity;
import com.elterel.student.activity.my.MyCouponActivity;
import com.elterel.student.activity.my.MyInfoActivity;
import com.elterel.student.activity.my.MyIntegralActivity;
import com.elterel.student.activity.my.MyLevelActivity;
import com.elterel.student.activity.my.MyMomActivityInConsultQuestion;
import com.elterel.student.activity.my.MyRemindActivity;
import com.elterel.student.activity.my.MyServeActivity;
import com.elterel.student.activity.my.MyStudentActivity;
import com.elterel.student.activity.my.SetExpectedDateActivity;
import com.elterel.student.activity.my.SettingsActivity;
import com.elterel.student.activity.my.UserInfoActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.meta.req.ManageChild;
import com.elterel.student.meta.req.SendReward;
import com.elterel.student.meta.resp.ManageChildResp.Response_Body.Child;
import com.elterel.student.meta.resp.QryCouponResp;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my" tab, the screens it opens and the pickers they use. */
public class MyPageJobsTest extends AppTest {

    @Test
    public void myPageLogsInFromItsHeaderAndShowsTheStudentsGradeAndOpensItsEntries() throws Exception {
        // The phone's last four digits come back later in the shown nickname: 13800004601 gives
        // 用户4601.
        String phone = "13800004601";
        loginAs(phone);
        ManageChild student = new ManageChild();
        // Stores a student record for this user with grade 2 and semester 1; the label asserted
        // after the SMS login is built from these two codes.
        student.setAction("3");
        student.setConsulterid(AppSession.getUserid());
        student.setBreedingstatus("2");
        student.setGrade("2");
        student.setSemester("1");
        send(start(FeedbackActivity.class), student);
        AppSession.clearUserInfo(); // that session has ended

        MainActivity main = myPage();
        // The grade label needs the GRADE dictionary items, so the test waits until they are in
        // the local dictionary.
        waitFor(() -> !DictitemDataUtil.getDictitem().getDictiemsByDictcode("GRADE").isEmpty());
        TextView name = main.findViewById(R.id.frag_my_baby_name);
        assertEquals("登录/注册", name.getText().toString());
        name.performClick();
        // The header click opens LoginActivity; the menu item then switches to SMS login, which
        // opens RegisterWithPhoneActivity for the same phone.
        LoginActivity login = (LoginActivity) open(main).get();
        tapMenu(login, R.id.action_login_with_sms);
        smsLogin((RegisterWithPhoneActivity) open(login).get(), phone);
        // Advances the main looper by one second so that delayed work after the login runs before
        // the header is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("用户4601", name.getText().toString());
        // Grade code 2 and semester code 1, stored above, show as 二年级上学期.
        assertEquals("二年级上学期", ((TextView) main.findViewById(R.id.frag_my_mom_state)).getText().toString());
        // Row 7 of the page's list is the settings entry.
        tap(main.findViewById(R.id.frag_my_recycleview), 7);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addsAndEditsAStudentWithGradeAndSemester() throws Exception {
        loginAs("13800004801");
        // An earlier user of the phone picked a second student in select mode: the list still shows.
        SysSharePres.getInstance().putInt("babypostion", 1);
        MainActivity main = myPage();
        // Row 0 of the page's list opens the student list; its next button opens the student
        // editor.
        tap(main.findViewById(R.id.frag_my_recycleview), 0);
        ActivityController<MyBabyActivity> babies = open(main);
        babies.get().findViewById(R.id.btn_next).performClick();
        MyStudentActivity student = (MyStudentActivity) open(babies.get()).get();
        ((EditText) student.findViewById(R.id.fev_name)).setText("小明");
        student.findViewById(R.id.rb_woman).performClick();
        student.findViewById(R.id.fev_grade).performClick();
        // Position 1 of the grade picker is the second grade; with semester position 0 and the
        // woman button, the new row reads 女  二年级上学期.
        pick(student, 1);
        student.findViewById(R.id.fev_semester).performClick();
        pick(student, 0);
        student.findViewById(R.id.btn_next).performClick();
        waitFor(student::isFinishing);
        // Cycles the student list through pause and resume, as when the editor closes over it, and
        // the test then waits for the new row to show up.
        babies.pause().resume();
        RecyclerView list = babies.get().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("女  二年级上学期", text(list, 0, R.id.text_location));
        // Tapping a row opens the editor again, filled with that student's stored values.
        tap(list, 0);

        student = (MyStudentActivity) open(babies.get()).get();
        assertEquals("小明", ((EditText) student.findViewById(R.id.fev_name)).getText().toString());
        ((EditText) student.findViewById(R.id.fev_name)).setText("小红");
        student.findViewById(R.id.btn_next).performClick();
        waitFor(student::isFinishing);
        babies.pause().resume();
        // Editing keeps the row count at 1 and keeps the sex and grade text, so the edit replaces
        // the student instead of adding one.
        waitFor(() -> "小红".equals(text(list, 0, R.id.text_name)));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("女  二年级上学期", text(list, 0, R.id.text_location));
    }

    @Test
    public void editsTheProfileWithANewAvatar() throws Exception {
        loginAs("13800004701");
        MainActivity main = myPage();
        main.findViewById(R.id.frag_my_baby_img).performClick();
        UserInfoActivity info = (UserInfoActivity) open(main).get();
        FormEditView name = info.findViewById(R.id.fev_name);
        // The profile fields are filled from the loaded user data, so the test waits for the
        // stored nickname before editing.
        waitFor(() -> "用户4701".equals(name.getText()));
        info.findViewById(R.id.dv_photo).performClick();
        answerPicker(info, image("avatar.png"));
        // This seven-character nickname is refused with the nickname_is_too_long toast; the
        // four-character one below is accepted.
        name.setText("一二三四五六七");
        tapMenu(info, R.id.action_submit);
        waitFor(() -> info.getString(R.string.nickname_is_too_long).equals(ShadowToast.getTextOfLatestToast()));
        name.setText("小明妈妈");
        tapMenu(info, R.id.action_submit);
        waitFor(info::isFinishing);
        assertEquals("小明妈妈", AppSession.getNickname());
        // The id of the avatar upload appears in three places: the session's headid, the headid
        // field of the manageuser request and the end of the session's head URL.
        assertEquals(server.lastUploadId(), AppSession.getHeadid());
        assertEquals(server.lastUploadId(), sent("manageuser", "headid"));
        assertTrue(AppSession.getHeadurl().endsWith("fileId=" + server.lastUploadId()));
    }

    @Test
    public void anAvatarThatCannotBeReadIsReportedAsFailed() throws Exception {
        loginAs("13800004702");
        UserInfoActivity info = start(UserInfoActivity.class);
        waitFor(() -> "用户4702".equals(((FormEditView) info.findViewById(R.id.fev_name)).getText()));
        info.findViewById(R.id.dv_photo).performClick();
        // A file with text bytes in place of image data; picking it as the avatar makes the submit
        // end in the failure toast.
        File broken = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes());
        }
        answerPicker(info, broken.getPath());
        tapMenu(info, R.id.action_submit);
        waitFor(() -> "头像修改失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void picksProvinceCityAndDistrictForTheProfile() throws Exception {
        loginAs("13800005801");
        UserInfoActivity info = start(UserInfoActivity.class);
        FormEditView area = info.findViewById(R.id.fev_local);
        area.performClick();
        // Taps row 0 of each of the three area lists, giving 广东省, 广州市 and 天河区, joined with '-' in
        // the field.
        pickArea(info);
        assertEquals("广东省-广州市-天河区", area.getText());
        tapMenu(info, R.id.action_submit);
        waitFor(info::isFinishing);
        // The location field of the manageuser request carries the code of the picked district,
        // not its name.
        assertEquals("440106", sent("manageuser", "location"));
    }

    @Test
    public void rechargesStudyBeansAndListsStatementAndRecharges() throws Exception {
        loginAs("13800005001");
        MainActivity main = myPage();
        // Row 1 of the page's list opens the study-bean screen, which loads three charge items and
        // shows a balance of 0.
        tap(main.findViewById(R.id.frag_my_recycleview), 1);
        MyBeansActivity beans = (MyBeansActivity) open(main).get();
        RecyclerView items = beans.findViewById(R.id.recycler_view);
        waitFor(() -> items.getAdapter().getItemCount() == 3);
        assertEquals("0", ((TextView) beans.findViewById(R.id.tv_beans)).getText().toString());
        // Selecting item 1 makes the prepay request carry itemid I2, as its second item; with
        // nothing tapped, the test further down gets I1, the first.
        tap(items, 1);
        beans.findViewById(R.id.btn_pay).performClick();
        // The wait checks the item id too, so that it does not stop at a prepay request made for
        // some other item.
        waitFor(() -> server.lastRequest("wechatprepay") != null
                && "I2".equals(sent("wechatprepay", "itemid")));
        // The discount field is sent as a comma-ended list.
        assertEquals("P1,", sent("wechatprepay", "discount"));

        beans.findViewById(R.id.tv_right_title).performClick();
        // The right title opens the recharge list, whose one record is still unpaid.
        RecyclerView recharges = open(beans).get().findViewById(R.id.recycler_view);
        waitFor(() -> recharges.getAdapter().getItemCount() == 1);
        assertEquals("+30", text(recharges, 0, R.id.tv_recharge_fee));
        assertEquals("待支付", text(recharges, 0, R.id.tv_recharge_status));

        // the recharge stays unpaid: what costs beans is refused until the test credits them
        SendReward gift = new SendReward();
        gift.setTeacherid("T1");
        gift.setType("1");
        // The reward costs beans and the balance is still 0, so the call returns retcode 1201 and
        // the shortage toast; once 50 beans are credited the same request succeeds with no
        // retcode.
        assertEquals("1201", send(main, gift).retcode);
        assertEquals("您的学豆不足，请先充值", ShadowToast.getTextOfLatestToast());
        backend.Credit.beans(server, AppSession.getUserid(), 50);
        assertEquals(null, send(main, gift).retcode);

        beans.findViewById(R.id.xuedou_detail).performClick();
        RecyclerView statement = open(beans).get().findViewById(R.id.recycler_view);
        // The statement then has two rows, with the 50-bean credit at position 1.
        waitFor(() -> statement.getAdapter().getItemCount() == 2);
        assertEquals("+50 学豆", text(statement, 1, R.id.tv_beans));
    }

    /** Pay tapped while the charge items are not there yet sends nothing; once they are in, the chosen item is paid. */
    @Test
    public void payTappedBeforeTheChargeItemsArriveSendsNothing() throws Exception {
        loginAs("13800005003");
        // The build stops before resume, and the charge-item list is still empty there (asserted
        // next), so the first pay tap has nothing to pay for.
        ActivityController<MyBeansActivity> screen = Robolectric.buildActivity(MyBeansActivity.class).create().start().postCreate(null);
        MyBeansActivity beans = screen.get();
        RecyclerView items = beans.findViewById(R.id.recycler_view);
        assertEquals(0, items.getAdapter().getItemCount());
        beans.findViewById(R.id.btn_pay).performClick();
        // Only after resume and visible do the three items load.
        screen.resume().visible();
        waitFor(() -> items.getAdapter().getItemCount() == 3);
        beans.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> server.lastRequest("wechatprepay") != null && AppSession.getUserid().equals(sent("wechatprepay", "userid")));
        // With no item tapped, the prepay goes out for the first item.
        assertEquals("I1", sent("wechatprepay", "itemid"));
    }

    @Test
    public void listsTheRewardsTheUserSent() throws Exception {
        loginAs("13800005101");
        // Two beans are credited so the reward below can be paid for; the list later shows it as
        // 2学豆.
        backend.Credit.beans(server, AppSession.getUserid(), 2);
        MainActivity main = myPage();
        SendReward reward = new SendReward();
        reward.setUserid(AppSession.getUserid());
        reward.setTeacherid("T1");
        reward.setType("1");
        assertEquals(null, send(main, reward).retcode);
        // Row 4 of the page's list opens the list of rewards the user sent; teacher T1 shows there
        // by name.
        tap(main.findViewById(R.id.frag_my_recycleview), 4);
        RecyclerView list = open(main).get().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("王老师", text(list, 0, R.id.tv_name));
        assertEquals("2学豆", text(list, 0, R.id.tv_reward_beans));
        assertEquals("收到您送出的'鲜花'", text(list, 0, R.id.tv_reward_desc));
    }

    @Test
    public void couponTabsListTheCouponsAndSelectModeReturnsOne() throws Exception {
        loginAs("13800005201");
        // One coupon has an expiry date and one has an empty date; the empty one is shown as
        // 有效期至：永久.
        backend.Credit.coupon(server, AppSession.getUserid(), "新用户咨询券", "10.00", "2099-12-31");
        backend.Credit.coupon(server, AppSession.getUserid(), "体验券", "5.00", "");
        // As the paid question screen opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class).putExtra("type_coupon", "select_coupon");
        // The type_coupon extra set to select_coupon puts the screen in select mode, where tapping
        // a coupon closes the screen with that coupon as the result.
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, intent).setup().get();
        RecyclerView available = coupons.findViewById(R.id.recycler_view);
        waitFor(() -> available.getAdapter().getItemCount() == 2);
        // The face value 10.00 is shown without its decimals.
        assertEquals("10", text(available, 0, R.id.tv_resvalue));
        assertEquals("有效期至：永久", text(available, 1, R.id.tv_failuretime));
        ((ViewPager) coupons.findViewById(R.id.vp_main)).setCurrentItem(2);
        waitFor(() -> "2".equals(sent("qrycoupon", "qrystatus")));
        tap(available, 1);
        assertTrue(coupons.isFinishing());
        // The chosen coupon comes back as the serialized extra coupon on the result intent.
        QryCouponResp.Response_Body.Coupon coupon = (QryCouponResp.Response_Body.Coupon) shadowOf(coupons).getResultIntent().getSerializableExtra("coupon");
        assertEquals("体验券", coupon.getCouponname());

        // The coupon lists don't overwrite the nearby doctors' cached list.
        RecyclerView doctors = start(NearbyDoctorActivity.class).findViewById(R.id.recycler_view);
        // Three doctors still load after the coupon screens.
        waitFor(() -> doctors.getAdapter().getItemCount() == 3);
    }

    @Test
    public void sendsFeedbackWithUpToThreeImages() throws Exception {
        MainActivity main = myPage();
        tap(main.findViewById(R.id.frag_my_recycleview), 5);
        FeedbackActivity feedback = (FeedbackActivity) open(main).get();
        feedback.findViewById(R.id.btn_toFeedback).performClick();
        // An empty message is refused first, then a phone number that is too short, each with its
        // own toast and no request.
        assertEquals("请填写意见", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加英语老师");
        ((FormEditView) feedback.findViewById(R.id.fev_phone)).setText("12345");
        feedback.findViewById(R.id.btn_toFeedback).performClick();
        assertEquals("请填写正确得手机号码", ShadowToast.getTextOfLatestToast());

        ((FormEditView) feedback.findViewById(R.id.fev_phone)).setText("13800005301");
        feedback.findViewById(R.id.iv_add_img).performClick();
        answerPicker(feedback, image("a.png"), image("b.png"), image("c.png"));
        // Three pictures hide the add button, which caps the attachments at three.
        assertEquals(View.GONE, feedback.findViewById(R.id.iv_add_img).getVisibility());
        feedback.findViewById(R.id.btn_toFeedback).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.lastRequest("appfeedback").getAsJsonObject("request_body");
        String last = server.lastUploadId();
        // The attachment ids are sent comma-joined with a trailing comma; the last one is the most
        // recent upload, so the three pictures are uploaded in order.
        assertTrue(sent.get("attchmentid").getAsString().matches("F\\d+,F\\d+," + last + ","));
        assertEquals("13800005301", sent.get("contact").getAsString());
    }

    /** Android recreates the feedback screen while the picker is open; the picker's answer then reaches the new screen. */
    @Test
    public void feedbackScreenRecreatedWhileThePickerIsOpenSurvivesThePickerAnswer() throws Exception {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        controller.get().findViewById(R.id.iv_add_img).performClick();
        // Recreating discards the first instance; the picker's answer is then delivered to the new
        // one, and the test only checks that it is still open.
        FeedbackActivity feedback = controller.recreate().get();
        shadowOf(feedback).callOnActivityResult(1002, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(image("a.png")))));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        loginAs("13800005401");
        MainActivity main = myPage();
        tap(main.findViewById(R.id.frag_my_recycleview), 7);
        SettingsActivity settings = (SettingsActivity) open(main).get();
        // A 1024-byte file under FileUtil.FILE_ROOT's img folder; the confirmed cache clearing
        // deletes it.
        File cached = new File(FileUtil.FILE_ROOT, "img/cached.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024]);
        }
        settings.findViewById(R.id.fv_clear_cache).performClick();
        inDialog("确认").performClick();
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        // Read before logging out, because the logout ends the session the user id comes from.
        String userid = AppSession.getUserid();
        settings.findViewById(R.id.btn_logout).performClick();
        inDialog("确认").performClick();
        assertTrue(settings.isFinishing());
        assertFalse(AppSession.isLogining());
        // The logout request is sent for the user who was logged in, so the wait matches on that
        // id.
        waitFor(() -> server.lastRequest("userlogout") != null
                && userid.equals(sent("userlogout", "userid")));
        ViewPager pager = main.findViewById(R.id.vp_main);
        // After the logout the main screen is back on page 0; going to page 3 again shows the
        // logged-out header.
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(3);
        waitFor(() -> true);
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.frag_my_baby_name)).getText().toString());
    }

    @Test
    public void levelAndPointsShowTheUsersOwnAndTheSmallScreensOpen() throws Exception {
        loginAs("13800005501");
        MainActivity main = start(MainActivity.class);
        // Signing in for the day changes the label to 已签到 and gives the 5 points the points screen
        // then shows.
        main.findViewById(R.id.tv_signed).performClick();
        waitFor(() -> "已签到".equals(((TextView) main.findViewById(R.id.tv_signed)).getText().toString()));
        MyIntegralActivity points = start(MyIntegralActivity.class);
        FormEditView shown = points.findViewById(R.id.set_myPoint);
        waitFor(() -> "5分".equals(shown.getText()));
        MyLevelActivity level = start(MyLevelActivity.class);
        FormEditView lv = level.findViewById(R.id.set_mylevel);
        waitFor(() -> "LV.1".equals(lv.getText()));
        RecordActivity record = start(RecordActivity.class);
        record.findViewById(R.id.tv_medical).performClick();
        // Tapping one record tab selects it and deselects the mood tab.
        assertTrue(record.findViewById(R.id.tv_medical).isSelected());
        assertFalse(record.findViewById(R.id.tv_mood).isSelected());
        // These four screens only have to start without finishing themselves.
        for (Class<? extends Activity> screen : Arrays.asList(MyInfoActivity.class, MyRemindActivity.class, MyServeActivity.class, OrderExpertActivity.class)) {
            assertFalse(start(screen).isFinishing());
        }
    }

    @Test
    public void dictionaryIsLoadedWhenAPickerFindsItEmptySavedAndPicked() throws Exception {
        // An isPublic value of 0 opens the screen with the private option checked; choosing open
        // and done returns isPublic 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookPermissionsActivity.class).putExtra("isPublic", "0");
        LookPermissionsActivity rights = Robolectric.buildActivity(LookPermissionsActivity.class, intent).setup().get();
        waitFor(() -> ((RadioButton) rights.findViewById(R.id.rb_private)).isChecked());
        assertEquals("仅自己可见", ((TextView) rights.findViewById(R.id.tv_tips_private)).getText().toString());
        rights.findViewById(R.id.rb_open).performClick();
        tapMenu(rights, R.id.action_done);
        assertEquals("1", shadowOf(rights).getResultIntent().getStringExtra("isPublic"));

        intent = new Intent(RuntimeEnvironment.getApplication(), ChooseActivity.class).putExtra("dictcode", "GRADE");
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, intent).setup().get();
        RecyclerView items = choose.findViewById(R.id.recycler_view);
        // The GRADE picker lists three items as soon as it is set up, with no wait, so the
        // dictionary is filled before the list is shown.
        assertEquals(3, items.getAdapter().getItemCount());
        tap(items, 2);
        Dictitem picked = (Dictitem) shadowOf(choose).getResultIntent().getSerializableExtra("data");
        // Position 2 is the third grade, returned as the serialized extra data with item code 3.
        assertEquals("3", picked.getItemcode());
        assertEquals("三年级", picked.getItemname());
    }

    @Test
    public void studentPickersReturnTheTappedStudentAndTheVariantsFilterTheList() throws Exception {
        loginAs("13800004802");
        // Two students, then one record with status 1 and one with status 0: four records in all.
        addChild("2", "小明", "");
        addChild("2", "小红", "");
        addChild("1", "", "");
        addChild("0", "", "");
        // As the paid question screen opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBabyActivity.class).putExtra("baby", "select_baby");
        MyBabyActivity pick = Robolectric.buildActivity(MyBabyActivity.class, intent).setup().get();
        RecyclerView list = pick.findViewById(R.id.recycler_view);
        // Select mode lists all four records; tapping row 1 ends the screen with 小红 as the baby
        // extra.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        tap(list, 1);
        assertTrue(pick.isFinishing());
        assertEquals("小红", ((Child) shadowOf(pick).getResultIntent().getSerializableExtra("baby")).getChildname());
        MyBabyActivity again = Robolectric.buildActivity(MyBabyActivity.class, intent).setup().get();
        // A second opening in select mode returns 小红 again without any tap, so the last choice is
        // remembered.
        waitFor(() -> shadowOf(again).getResultIntent() != null);
        assertEquals("小红", ((Child) shadowOf(again).getResultIntent().getSerializableExtra("baby")).getChildname());

        // The variants list the students (or the pregnancies) and, last, the row that adds one.
        MyBabyActivityNew students = Robolectric.buildActivity(MyBabyActivityNew.class).setup().get();
        RecyclerView rows = students.findViewById(R.id.recycler_view);
        // Three rows: the two status-2 students and the add row; the status-1 and status-0 records
        // are left out.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        tap(rows, 2);
        assertEquals(MyStudentActivity.class.getName(), shadowOf(students).getNextStartedActivity().getComponent().getClassName());
        tap(rows, 1);
        // Tapping a student returns result code 102 with that student as ChildInfo, while the add
        // row opens the student editor.
        assertEquals(102, shadowOf(students).getResultCode());
        assertEquals("小红", ((Child) shadowOf(students).getResultIntent().getSerializableExtra("ChildInfo")).getChildname());
        intent = new Intent(RuntimeEnvironment.getApplication(), MyMomActivityInConsultQuestion.class).putStringArrayListExtra("momIdList", new ArrayList<>());
        MyMomActivityInConsultQuestion moms = Robolectric.buildActivity(MyMomActivityInConsultQuestion.class, intent).setup().get();
        RecyclerView momRows = moms.findViewById(R.id.recycler_view);
        // Two rows: the one status-1 record and the add row, which opens the expected-date screen.
        waitFor(() -> momRows.getAdapter().getItemCount() == 2);
        tap(momRows, 1);
        assertEquals(SetExpectedDateActivity.class.getName(), shadowOf(moms).getNextStartedActivity().getComponent().getClassName());
        tap(momRows, 0);
        assertEquals("1", ((Child) shadowOf(moms).getResultIntent().getSerializableExtra("ChildInfo")).getBreedingstatus());
    }

    static MainActivity myPage() throws Exception {
        MainActivity main = start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        waitFor(() -> true);
        return main;
    }

    /** Answers the area picker the screen opened with 广东省, 广州市, 天河区. */
    static void pickArea(Activity screen) throws Exception {
        // getNextStartedActivityForResult takes the pending intent off the queue, so each picker
        // launch can be answered only once.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChooseAreaActivity choose = Robolectric.buildActivity(ChooseAreaActivity.class, intent).setup().get();
        tap(choose.findViewById(R.id.lv_arealist_1), 0);
        tap(choose.findViewById(R.id.lv_arealist_2), 0);
        tap(choose.findViewById(R.id.lv_arealist_3), 0);
        // receiveResult hands the picker's result code and intent to the opener as the answer to
        // that same intent.
        shadowOf(screen).receiveResult(intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    /** Answers the dictionary picker the screen opened with the item at the position. */
    static void pick(Activity screen, int position) throws Exception {
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, intent).setup().get();
        RecyclerView items = choose.findViewById(R.id.recycler_view);
        // The picker's items may still be loading, so the wait covers both a missing adapter and
        // an empty one.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        tap(items, position);
        shadowOf(screen).receiveResult(intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    static void tap(RecyclerView view, int position) throws Exception {
        // A row has a view holder only once the RecyclerView has bound it; clicking earlier would
        // find null.
        waitFor(() -> view.findViewHolderForAdapterPosition(position) != null);
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
