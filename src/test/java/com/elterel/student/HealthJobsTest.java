/*
 * Runs the child-health screens end to end against the test server, each test logging in and
 * adding a child with `addChild` before opening any screen. Screens are built either directly with
 * `Robolectric.buildActivity` or by clicking through the health-record hub, which `hub()` hosts in
 * a bare `FragmentActivity`. When one screen starts another for a result, the test hands the
 * result back itself with `receiveResult`. For the report list, the `back` helper does this and
 * then restarts the list. Assertions check the views, the user data read back from `UserDataUtil`,
 * and the requests that reached the server through `server.lastRequest` and `sent`.
 */
package com.elterel.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.base.view.FormEditView;
import com.elterel.student.activity.AddEventActivity;
import com.elterel.student.activity.PhysicalReportDetailActivity;
import com.elterel.student.activity.consult.AddBabyInfoActivity;
import com.elterel.student.activity.consult.EditPregnantDateActivity;
import com.elterel.student.activity.mum.MedicalManageActivity;
import com.elterel.student.activity.mum.PhysicalReportActivity;
import com.elterel.student.activity.mum.VaccineManageActivity;
import com.elterel.student.activity.my.MyBabyInfoActivity;
import com.elterel.student.activity.my.SetExpectedDateActivity;
import com.elterel.student.db.datautil.UserDataUtil;
import com.elterel.student.app.AppSession;
import com.elterel.student.fragment.main.HealthRecordFragment;
import com.elterel.student.fragment.mom.PhysicalReportFragment;
import com.elterel.student.fragment.mom.VaccineKnowledgeFragment;
import com.elterel.student.fragment.mom.VaccineRecordFragment;
import com.elterel.student.meta.req.EditVaccines;
import com.elterel.student.meta.resp.ManageChildResp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static com.elterel.student.MyPageJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A child's pregnancy and birth details, vaccines, physical reports and medical records. */
public class HealthJobsTest extends AppTest {

    @Test
    public void setsTheDueDateThenTheBirthOfTheChild() throws Exception {
        loginAs("13800004901");
        // The child is added with `"0"` and an empty birth date. The assertions below expect its
        // stored breeding status to move to `"1"` once a due date is saved, and then to `"2"` once
        // the birth is entered.
        ManageChildResp.Response_Body.Child self = addChild("0", "小明", "").getResponsebody().getChild().get(0);
        // The child goes in the `"ChildInfo"` extra, and the screen's next button depends on it:
        // for this child it reads `"我怀孕了"`.
        MyBabyInfoActivity info = Robolectric.buildActivity(MyBabyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBabyInfoActivity.class).putExtra("ChildInfo", self)).setup().get();
        Button next = info.findViewById(R.id.btn_next);
        assertEquals("我怀孕了", next.getText().toString());
        next.performClick();
        // The due-date screen is started for a result, so this intent is kept to hand the result
        // back to `info` after saving.
        Intent intent = shadowOf(info).getNextStartedActivityForResult().intent;
        SetExpectedDateActivity due = Robolectric.buildActivity(SetExpectedDateActivity.class, intent).setup().get();
        due.findViewById(R.id.fev_expecteddate).performClick();
        Calendar day = Calendar.getInstance();
        // Worked example: the due date is today plus 100 days. Moving back 280 days from there
        // gives today minus 180 days, which the screen must fill in as the last menstrual date.
        day.add(Calendar.DAY_OF_YEAR, 100);
        // `Calendar.MONTH` is zero-based, which is the form `pickDate` is given throughout.
        pickDate(due, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        day.add(Calendar.DAY_OF_YEAR, -280);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()),
                ((FormEditView) due.findViewById(R.id.fev_last_menstrual)).getText());
        due.findViewById(R.id.btn_save).performClick();
        // Saving finishes the screen only once it is done, so the test polls instead of checking
        // right away.
        waitFor(due::isFinishing);
        // The result is delivered by hand. Receiving it is what makes the info screen finish, as
        // asserted next.
        shadowOf(info).receiveResult(intent, shadowOf(due).getResultCode(), shadowOf(due).getResultIntent());
        assertTrue(info.isFinishing());

        // The pregnant child is read back from the local user store, not from the server reply.
        ManageChildResp.Response_Body.Child pregnant = UserDataUtil.getUserDB().getUserBabys().get(0);
        assertEquals("1", pregnant.getBreedingstatus());
        // The screen is opened again with the updated child. For status `"1"` the same button
        // switches the screen to the birth form instead of starting another screen.
        info = Robolectric.buildActivity(MyBabyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBabyInfoActivity.class).putExtra("ChildInfo", pregnant)).setup().get();
        ((Button) info.findViewById(R.id.btn_next)).performClick();
        FormEditView birthday = info.findViewById(R.id.fev_age);
        // The birth date field defaults to today's date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), birthday.getText());
        info.findViewById(R.id.fev_sex).performClick();
        // Choice 1 in the picker is `"女"`, which is stored as child sex `"2"`.
        MyPageJobsTest.pick(info, 1);
        assertEquals("女", ((FormEditView) info.findViewById(R.id.fev_sex)).getText());
        tapMenu(info, R.id.action_submit);
        waitFor(info::isFinishing);
        ManageChildResp.Response_Body.Child born = UserDataUtil.getUserDB().getUserBabys().get(0);
        assertEquals("2", born.getBreedingstatus());
        assertEquals("2", born.getChildsex());
        assertEquals(birthday.getText(), born.getChildbirth());
        // Born today, so the age text kept in the session is `"0天"`.
        assertEquals("0天", AppSession.getChildinfo());
    }

    @Test
    public void dueDateAndBabyInfoScreensReturnWhatWasEntered() throws Exception {
        // Both screens return their input to the caller as a result code plus string extras.
        EditPregnantDateActivity date = start(EditPregnantDateActivity.class);
        tapMenu(date, R.id.action_save);
        // Saving with no date shows this toast and sets no result.
        assertEquals("请输入预产期", ShadowToast.getTextOfLatestToast());
        date.findViewById(R.id.tv_pregant_date).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 10);
        pickDate(date, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tapMenu(date, R.id.action_save);
        // The date comes back under the extra `"pregantDate"`, spelled as the screen writes it.
        assertEquals(202, shadowOf(date).getResultCode());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()),
                shadowOf(date).getResultIntent().getStringExtra("pregantDate"));

        AddBabyInfoActivity baby = start(AddBabyInfoActivity.class);
        ((TextView) baby.findViewById(R.id.et_baby_nick_name)).setText("乐乐");
        baby.findViewById(R.id.rb_girl).performClick();
        baby.findViewById(R.id.bt_save_baby_info).performClick();
        // Name and sex are set, so the missing birthday alone triggers the incomplete-info toast.
        assertEquals("学生信息不完整", ShadowToast.getTextOfLatestToast());
        baby.findViewById(R.id.et_baby_birthday).performClick();
        // Month 2 is March, since months are zero-based, hence `"2020-03-05"` below.
        pickDate(baby, 2020, 2, 5);
        baby.findViewById(R.id.bt_save_baby_info).performClick();
        // The baby screen answers with result code 102, and the extras are read under the keys it
        // uses, including `"babyBrithday"`.
        assertEquals(102, shadowOf(baby).getResultCode());
        Intent result = shadowOf(baby).getResultIntent();
        assertEquals("乐乐", result.getStringExtra("babyNickName"));
        assertEquals("女", result.getStringExtra("babySex"));
        assertEquals("2020-03-05", result.getStringExtra("babyBrithday"));
    }

    @Test
    public void recordsVaccinationsPerChildWithDateAndPlace() throws Exception {
        loginAs("13800005601");
        // A born child with birth date `2024-01-10`. Row 1 of the vaccine plan is expected to
        // carry that same date as its plan date.
        String childId = addChild("2", "小明", "2024-01-10").getResponsebody().getChild().get(0).getId();
        FragmentActivity hub = hub();
        hub.findViewById(R.id.fv_vaccine_manage).performClick();
        VaccineManageActivity vaccines = (VaccineManageActivity) open(hub).get();
        RecyclerView records = list(vaccines, VaccineRecordFragment.class);
        // The adapter is set only once the plan has loaded, so the wait first checks it is not
        // null before counting five rows.
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 5);
        assertEquals("2024-01-10", text(records, 1, R.id.item_text_plan_date));
        tap(records, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The `rb_forign` source shows up in the list as `"进口"`.
        dialog.findViewById(R.id.rb_forign).performClick();
        dialog.findViewById(R.id.form_vaccine_date).performClick();
        // Month 0 is January, giving `"2024-01-12"`.
        pickDate(vaccines, 2024, 0, 12);
        ShadowDialog.getLatestDialog().findViewById(R.id.form_vaccine_location).performClick();
        MyPageJobsTest.pickArea(vaccines);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("2024-01-12", ((FormEditView) dialog.findViewById(R.id.form_vaccine_date)).getText());
        // The dialog's place field shows only the district. The list row shows province, city and
        // district together.
        assertEquals("天河区", ((FormEditView) dialog.findViewById(R.id.form_vaccine_location)).getText());
        inDialog("确定").performClick();
        // The row changes only after the edit has been sent and the list refreshed, so this wait
        // covers the whole round trip.
        waitFor(() -> "进口".equals(text(records, 1, R.id.item_text_vaccine_from)));
        assertEquals("2024-01-12", text(records, 1, R.id.item_text_fact_date));
        assertEquals("广东省广州市天河区", text(records, 1, R.id.item_text_vaccine_location));
        JsonObject sent = server.lastRequest("editvaccines").getAsJsonObject("request_body");
        assertEquals(childId, sent.get("childid").getAsString());
        // Row 1 of the plan corresponds to vaccine id `"V2"` on the test server.
        assertEquals("V2", sent.get("vaccineid").getAsString());

        RecyclerView knowledge = list(vaccines, VaccineKnowledgeFragment.class);
        waitFor(() -> knowledge.getAdapter().getItemCount() > 0);
        // The knowledge tab asks for articles with label `"20"`.
        assertEquals("20", sent("qryarticles", "artilable"));
    }

    @Test
    public void confirmingARecordedVaccinationAgainKeepsItsPlace() throws Exception {
        loginAs("13800005602");
        // The stored place is the area code `"440106"`. The dialog must show it as the full name
        // `"广东省广州市天河区"`, and confirming must send the code back unchanged.
        EditVaccines done = new EditVaccines();
        done.setChildid(addChild("2", "小明", "2024-01-10").getResponsebody().getChild().get(0).getId());
        done.setVaccineid("V2");
        done.setActtime("2024-01-12");
        done.setVaccsource("0");
        done.setLocation("440106");
        // `send` needs an activity to run in, so a bare one is built for it.
        send(Robolectric.buildActivity(FragmentActivity.class).setup().get(), done);
        FragmentActivity hub = hub();
        hub.findViewById(R.id.fv_vaccine_manage).performClick();
        VaccineManageActivity vaccines = (VaccineManageActivity) open(hub).get();
        RecyclerView records = list(vaccines, VaccineRecordFragment.class);
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 5);
        tap(records, 1);
        assertEquals("广东省广州市天河区", ((FormEditView) ShadowDialog.getLatestDialog().findViewById(R.id.form_vaccine_location)).getText());
        // The previous request object is kept so the wait below can tell by identity when a new
        // `editvaccines` request has arrived.
        JsonObject before = server.lastRequest("editvaccines");
        inDialog("确定").performClick();
        waitFor(() -> server.lastRequest("editvaccines") != before);
        assertEquals("440106", sent("editvaccines", "location"));
    }

    @Test
    public void addsOpensAndDeletesAPhysicalReportWithImages() throws Exception {
        loginAs("13800005701");
        String childId = addChild("2", "小明", "2018-05-01").getResponsebody().getChild().get(0).getId();
        FragmentActivity hub = hub();
        hub.findViewById(R.id.fv_medical_manage).performClick();
        // The medical-records entry is only checked to start `MedicalManageActivity`; that screen
        // is not opened.
        assertEquals(MedicalManageActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.fv_physical_report).performClick();
        ActivityController<PhysicalReportActivity> reports = open(hub);
        // The pager holds one page for the single child, and its report list is found through
        // `PhysicalReportFragment`.
        waitFor(() -> ((ViewPager) reports.get().findViewById(R.id.cvp_main)).getAdapter().getCount() == 1);
        tapMenu(reports.get(), R.id.action_add);
        AddEventActivity add = (AddEventActivity) open(reports.get()).get();
        // The list is paused and stopped, as Android does when another screen covers it. `back`
        // restarts it later.
        reports.pause().stop();
        ((TextView) add.findViewById(R.id.et_content)).setText("视力5.0");
        tapMenu(add, R.id.action_submit);
        // Content alone is not enough: without a date, submitting shows this toast and stays open.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.fev_choose_date).performClick();
        pickDate(add, 2024, 2, 5);
        add.findViewById(R.id.fev_choose_address).performClick();
        MyPageJobsTest.pickArea(add);
        add.findViewById(R.id.iv_add_img).performClick();
        // Two images are returned to the picker.
        answerPicker(add, image("r1.png"), image("r2.png"));
        tapMenu(add, R.id.action_submit);
        waitFor(add::isFinishing);
        JsonObject sent = server.lastRequest("addevent").getAsJsonObject("request_body");
        assertEquals(childId, sent.get("id").getAsString());
        assertEquals("3", sent.get("eventtype").getAsString());
        assertEquals("2024-03-05", sent.get("medicaltime").getAsString());
        // The area pick stores the city name `"广州市"` as the place.
        assertEquals("广州市", sent.get("medicalplace").getAsString());
        // The attachment ids are joined with a comma. The last one must be the most recent upload,
        // and the first an id starting with `F` followed by digits.
        assertTrue(sent.get("attchid").getAsString().matches("F\\d+," + server.lastUploadId()));
        // Delivers the add screen's result to the list and reloads it.
        RecyclerView list = back(reports, add);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("视力5.0", text(list, 0, R.id.tv_title));

        tap(list, 0);
        PhysicalReportDetailActivity detail = (PhysicalReportDetailActivity) open(reports.get()).get();
        reports.pause().stop();
        assertEquals("体检报告", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The detail screen lists the report's two images.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_main)).getAdapter().getItemCount());
        detail.findViewById(R.id.iv_action).performClick();
        // Deleting asks for confirmation first. The detail screen finishes after the delete, with
        // a success toast.
        inDialog("确认").performClick();
        waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Returning from the detail screen reloads the list, which must then be empty.
        back(reports, detail);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    /** Returns to the report list from the screen it started for a result, as Android does. */
    private static RecyclerView back(ActivityController<PhysicalReportActivity> reports, Activity from) throws Exception {
        // Each call consumes the next for-result start recorded on the list. So `back` must be
        // called once for each screen opened for a result, in the same order.
        Intent started = shadowOf(reports.get()).getNextStartedActivityForResult().intent;
        shadowOf(reports.get()).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Restarting and resuming the list is what makes it load its reports again. The fragment
        // is then looked up afresh.
        reports.restart().resume();
        return list(reports.get(), PhysicalReportFragment.class);
    }

    /** The health-record hub, which no screen hosts: here in a plain activity. */
    private static FragmentActivity hub() {
        FragmentActivity hub = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // `commitNow` attaches the fragment before returning, so its views can be clicked at once.
        // `android.R.id.content` is the activity's root container.
        hub.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HealthRecordFragment()).commitNow();
        return hub;
    }
}
