/*
 * Lets the user pick either a last-menstrual date or an expected due date, derives the other by
 * adding or subtracting 280 days, and saves the due date for a child on the server. initView wires
 * both date fields and the save button to onClick and reads the child passed in the "ChildInfo"
 * argument. Saving sends a ManageChild add-or-update request first. Its success callback then
 * requests the child list, stores it locally and finishes the activity with RESULT_OK. Each
 * request shows the progress dialog, and each failure callback dismisses it.
 */
package com.elterel.student.fragment.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.elterel.base.util.CustomToast;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.view.FormEditView;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BaseFragment;
import com.elterel.student.db.datautil.UserDataUtil;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.ManageChild;
import com.elterel.student.meta.resp.ManageChildResp;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Response;

@SuppressLint("ValidFragment")
public class SetExpectedDateFrag extends BaseFragment implements
        View.OnClickListener {

    /**
     * Holds the due date sent on save; both pickers write into it, so it is filled whichever date
     * the user chose.
     */
    private FormEditView fevExpecteddate;
    /**
     * Only shown to the user and filled by the pickers; it is not part of the request body.
     */
    private FormEditView fevLastmenstrual;//末次月经
    /**
     * Child being edited, read from the ChildInfo argument; null or an empty id makes save add a
     * new child instead of updating one.
     */
    private ManageChildResp.Response_Body.Child child;


    /**
     * <pre>
     * 添加胎儿
     * </pre>
     */
    private void doManageBabysReq() {
        // Only the due date is checked, because picking a last-menstrual date also fills this
        // field.
        if (StringUtil.isEmpty(fevExpecteddate.getText())) {
            CustomToast.shortShow("请输入末次月经日期或预产期");
            return;
        }
        showProgressDialog();
        ManageChild body = new ManageChild();
        //没有孩子(添加第一个孩子)
        if (child == null || StringUtil.isEmpty(child.getId())) {
            // Action "3" is sent when there is no child id; otherwise action "2" is sent together
            // with the existing id and current name.
            body.setAction("3");
        } else {
            body.setId(child.getId());
            body.setAction("2");
            body.setChildname(child.getChildname());
        }
        // Breeding status is always "1", and the consulter is the logged-in user taken from
        // AppSession.
        body.setBreedingstatus("1");
        body.setExpecteddate(fevExpecteddate.getText());
        body.setConsulterid(AppSession.getUserid());
        // AddBabyCallBack does not finish the screen itself; on success it chains the list query
        // below.
        doRequest(body, new AddBabyCallBack(getActivity()));
    }

    /**
     * On failure the base class first dismisses the activity's dialog if it is still alive, then
     * this fragment dismisses its own.
     */
    class AddBabyCallBack extends ApiCallback {

        public AddBabyCallBack(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailure(String retcode, String errorTip) {
            super.onResponseFailure(retcode, errorTip);
            dismissProgressDialog();
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            // The dialog is left up here because doQueryBabysReq shows it again and the activity
            // finishes when the list arrives.
            doQueryBabysReq();
        }
    }

    /**
     * <pre>
     * 查询孩子列表
     * </pre>
     */
    private void doQueryBabysReq() {
        showProgressDialog();

        ManageChild body = new ManageChild();
        /** 查询列表*/
        body.setAction("1");
        body.setConsulterid(AppSession.getUserid());
        // Action "1" with only the consulter id asks for this user's child list.
        doRequest(body, new QueryBabyCallBack(getActivity()));
    }

    class QueryBabyCallBack extends ApiCallback {

        public QueryBabyCallBack(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailure(String retcode, String errorTip) {
            super.onResponseFailure(retcode, errorTip);
            dismissProgressDialog();
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            // The cast assumes the list reply is a ManageChildResp; any exception here is caught
            // in ApiCallback.onResponse and turned into onResponseFailure.
            ManageChildResp resp = (ManageChildResp) response.body();
            //刷新孩子列表
            UserDataUtil.getUserDB().saveBabys(resp.getResponsebody());

            // RESULT_OK tells the calling activity that the child list was refreshed and saved
            // locally.
            getActivity().setResult(getActivity().RESULT_OK);
            getActivity().finish();

        }
    }

    @Override
    public void onClick(View v) {
        // Routes the save button and both date fields by view id; clicks on any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.btn_save:
                doManageBabysReq();
                break;
            case R.id.fev_expecteddate:
                //预产期
                showCalendarPop(fevExpecteddate);
                break;
            case R.id.fev_last_menstrual:
                //末次月经
                showExpectedDatePop(fevLastmenstrual);
                break;
        }
    }

    /**
     * Picks a last-menstrual date within the past 280 days up to today and sets the due date 280
     * days later; for example, a date 100 days ago gives a due date 180 days from now.
     */
    public void showExpectedDatePop(final FormEditView feview) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePickerDialog view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // The listener's month is zero-based, so one is added; both parts are
                        // zero-padded to match yyyy-MM-dd, so month index 2 and day 5 become "03"
                        // and "05".
                        String date = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);
                        Date periodDate = DateUtil.parseString(date, DateUtil.FORMAT_DATE);
                        // expCa starts at the current moment as the upper bound, then is reset to
                        // the picked date to compute the due date.
                        Calendar expCa = Calendar.getInstance();
                        //末次月经日期不能晚于今天
                        if (periodDate.after(expCa.getTime())) {
                            CustomToast.shortShow("不能晚于今天");
                            return;
                        }
                        expCa.setTime(periodDate);
                        //根据末次月经自动计算预产期
                        expCa.add(Calendar.DAY_OF_YEAR, 280);
                        feview.setText(date);
                        // The derived due date is written with the same yyyy-MM-dd pattern that
                        // doManageBabysReq sends.
                        fevExpecteddate.setText(DateUtil.formatDate(expCa.getTime(), "yyyy-MM-dd"));
                    }
                }, calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        // Limiting the picker to the last 280 days means the derived due date is never earlier
        // than today.
        Calendar calendarMinDate = Calendar.getInstance();
        calendarMinDate.add(Calendar.DAY_OF_YEAR, -280);
        datePickerDialog.setMinDate(calendarMinDate);
        datePickerDialog.setMaxDate(Calendar.getInstance());
        datePickerDialog.show(getActivity().getFragmentManager(),
                "Datepickerdialog");
    }

    /**
     * Picks a due date between today and 280 days ahead and back-fills the last-menstrual date 280
     * days earlier; for example, a due date 200 days ahead gives a last-menstrual date 80 days
     * ago.
     */
    private void showCalendarPop(final FormEditView feview) {
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog datePickerDialog = DatePickerDialog
                .newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePickerDialog view,
                                                  int year, int monthOfYear, int dayOfMonth) {

                                String date = year + "-"
                                        + String.format("%02d", monthOfYear + 1)
                                        + "-"
                                        + String.format("%02d", dayOfMonth);
                                Date expDate = DateUtil.parseString(date,
                                        DateUtil.FORMAT_DATE);
                                // calendarMinDate is moved to today plus 280 days below, and the
                                // derived date is compared against it.
                                Calendar calendarMinDate = Calendar.getInstance();
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                //预产期减去280天得到末次月经日期
                                Calendar periodCa = Calendar.getInstance();
                                periodCa.setTime(expDate);
                                periodCa.add(Calendar.DAY_OF_YEAR, -280);
                                // From here expDate holds the derived last-menstrual date, not the
                                // picked due date; the due field is set from the date string
                                // instead.
                                expDate.setTime(periodCa.getTimeInMillis());
                                calendarMinDate.add(Calendar.DAY_OF_YEAR, 280);

                                //不能超过40周
                                if (expDate.after(calendarMinDate.getTime())) {
                                    CustomToast.shortShow("不能超过40周");
                                    return;
                                }

                                fevLastmenstrual.setText(dateFormat.format(expDate));
                                feview.setText(date);
                            }
                        }, calendar.get(Calendar.YEAR), calendar
                        .get(Calendar.MONTH), calendar
                        .get(Calendar.DAY_OF_MONTH)
                );
        // The Calendar that seeds the picker's initial date also becomes its minimum, so due dates
        // in the past cannot be chosen.
        datePickerDialog.setMinDate(calendar);
        //计算最大日期
        Calendar calendarMaxDate = Calendar.getInstance();
        calendarMaxDate.add(Calendar.DAY_OF_YEAR, 280);
        datePickerDialog.setMaxDate(calendarMaxDate);

        datePickerDialog.show(getActivity().getFragmentManager(),
                "Datepickerdialog");
    }

    @Override
    protected void initView() {
        // Both date fields get this fragment as click listener, so tapping them opens the pickers
        // through onClick.
        fevExpecteddate = (FormEditView) getView().findViewById(R.id.fev_expecteddate);
        fevLastmenstrual = (FormEditView) getView().findViewById(R.id.fev_last_menstrual);
        fevExpecteddate.setOnClickListener(this);
        fevLastmenstrual.setOnClickListener(this);
        getView().findViewById(R.id.btn_save).setOnClickListener(this);
        // getArguments must be non-null here; a missing ChildInfo entry leaves child null, which
        // makes save add a new child.
        this.child = (ManageChildResp.Response_Body.Child) getArguments().getSerializable("ChildInfo");

    }

    @Override
    protected int getLayoutId() {
        // Layout must contain fev_expecteddate, fev_last_menstrual and btn_save, which initView
        // looks up by id.
        return R.layout.set_expecteddate_frag;
    }
}
