/*
 * Lets the user pick one of three statuses (preparing for pregnancy, pregnant, or has a baby),
 * fills in that status's fields, and then registers it with the server before opening the main
 * screen. The radio group shows only the selected status's panel. Its confirm button checks the
 * fields and calls doAddBabysReq. A successful add triggers a child query, and that query's
 * success saves the result locally and runs finishActivity. Event-bus flags set while the screen
 * is open decide whether finishActivity also opens the consult selector. Back navigation is
 * blocked until a status is submitted.
 */
package com.elterel.student.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elterel.base.json.GsonUtil;
import com.elterel.base.util.ACache;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.activity.consult.SelectConsultActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.db.datautil.UserDataUtil;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.event.ToAdvisoryDoctorEvent;
import com.elterel.student.event.ToAdvisoryEvent;
import com.elterel.student.event.ToTemperatureRecordEvent;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.ManageChild;
import com.elterel.student.meta.resp.ManageChildResp;
import com.elterel.student.util.IntentUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class MyStatusActivityNew extends BaseActivity implements View.OnClickListener{
    private RadioGroup mRgMyStatus;
    private RadioButton mRbPregnant;
    private RadioButton mRbHaveBaby;
    private RadioButton mRbPrePregnant;
    private LinearLayout mLlMyStatusHaveBaby;
    private LinearLayout mLlMyStatusPregnant;
    private LinearLayout mLlMyStatusPerPregnant;
    private TextView mBtConfirmHaveBaby;
    private TextView mBtConfirmPregnant;
    private TextView mBtConfirmPrePregnant;
    private TextView mEtMyExpectChildbirth;//我的预产期
    private TextView mEtBabySex;//宝宝性别
    private EditText mEtBabyNickName;//昵称
    private TextView mEtBabyBirthday;//宝宝生日
    private TextView mEtLastMenstruation;//最后一次月经
    private TextView mEtMenstruationDuration;//月经持续时间
    private TextView mEtMenstruationPeriod;//月经周期
    private boolean toAdvisoryDoctor = false;//点击的是咨询医生



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_status_new);
        initView();
        // With the navigation icon removed and its click, like the back key in onKeyDown, only
        // showing a toast, leaving this screen goes through finishActivity.
        getToolbar().setNavigationIcon(null);
        getToolbar().setBackgroundColor(Color.parseColor("#fd8cb8"));
        ((TextView)findViewById(R.id.tv_center_title)).setTextColor(Color.WHITE);
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.longShow("请选择状态");
            }
        });
        // Registration lets the @Subscribe handlers below set their flags while this screen is
        // open; onDestroy unregisters, and the two calls must stay paired.
        EventBus.getDefault().register(this);


    }

    private void initView() {
        mRgMyStatus = (RadioGroup) findViewById(R.id.rg_my_status);
        mRbPregnant = (RadioButton) findViewById(R.id.rb_pregnant);
        mRbHaveBaby = (RadioButton) findViewById(R.id.rb_have_baby);
        mRbPrePregnant = (RadioButton) findViewById(R.id.rb_pre_pregnant);
        mLlMyStatusHaveBaby = (LinearLayout) findViewById(R.id.ll_my_status_have_baby);
        mLlMyStatusPregnant = (LinearLayout) findViewById(R.id.ll_my_status_pregnant);
        mLlMyStatusPerPregnant = (LinearLayout) findViewById(R.id.ll_my_status_per_pregnant);
        mBtConfirmHaveBaby = (TextView) findViewById(R.id.bt_confirm_have_baby);
        mBtConfirmPregnant = (TextView) findViewById(R.id.bt_confirm_pregnant);
        mBtConfirmPrePregnant = (TextView) findViewById(R.id.bt_confirm_pre_pregnant);
        mBtConfirmPregnant.setOnClickListener(this);
        mBtConfirmHaveBaby.setOnClickListener(this);
        mBtConfirmPrePregnant.setOnClickListener(this);

        mEtMyExpectChildbirth = (TextView) findViewById(R.id.et_my_expect_childbirth);
        mEtBabySex = (TextView) findViewById(R.id.et_baby_sex);
        mEtBabyNickName = (EditText) findViewById(R.id.et_baby_nickname);
        mEtBabyBirthday = (TextView) findViewById(R.id.et_baby_birthday);
        mEtLastMenstruation = (TextView) findViewById(R.id.et_last_menstruation);
        mEtMenstruationDuration = (TextView) findViewById(R.id.et_menstruation_duration);
        mEtMenstruationPeriod = (TextView) findViewById(R.id.et_menstruation_period);
        // TYPE_NULL stops the soft keyboard from opening, so these fields are filled only through
        // the date and choice dialogs that onClick opens.
        mEtMyExpectChildbirth.setInputType(InputType.TYPE_NULL);
        mEtBabySex.setInputType(InputType.TYPE_NULL);
        mEtBabyBirthday.setInputType(InputType.TYPE_NULL);
        mEtLastMenstruation.setInputType(InputType.TYPE_NULL);
        mEtMenstruationDuration.setInputType(InputType.TYPE_NULL);
        mEtMenstruationPeriod.setInputType(InputType.TYPE_NULL);
        mEtMyExpectChildbirth.setOnClickListener(this);
        mEtBabySex.setOnClickListener(this);
        mEtBabyBirthday.setOnClickListener(this);
        mEtLastMenstruation.setOnClickListener(this);
        mEtMenstruationDuration.setOnClickListener(this);
        mEtMenstruationPeriod.setOnClickListener(this);

        mRgMyStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // The checked id is read from the group, and each branch shows exactly one of the
                // three panels and hides the other two.
                int radioButtonId = group.getCheckedRadioButtonId();
                switch (radioButtonId) {

                    //准妈妈
                    case R.id.rb_pregnant:
                        Log.d("pregnant", "pregnant");
                        //隐藏 备孕、已有宝宝
                        mLlMyStatusHaveBaby.setVisibility(View.GONE);
                        mLlMyStatusPregnant.setVisibility(View.VISIBLE);
                        mLlMyStatusPerPregnant.setVisibility(View.GONE);
                        break;
                    //已有宝宝
                    case R.id.rb_have_baby:
                        Log.d("have_baby", "have_baby");

                        mLlMyStatusHaveBaby.setVisibility(View.VISIBLE);
                        mLlMyStatusPregnant.setVisibility(View.GONE);
                        mLlMyStatusPerPregnant.setVisibility(View.GONE);
                        break;

                    case R.id.rb_pre_pregnant://备孕
                        Log.d("per_pregnant", "per_pregnant");
                        mLlMyStatusHaveBaby .setVisibility(View.GONE);
                        mLlMyStatusPregnant.setVisibility(View.GONE);
                        mLlMyStatusPerPregnant.setVisibility(View.VISIBLE);
                        break;

                }


            }
        });

    }

    /**
     * Builds an add request with action "3", the session user id and the status code, then fills
     * only the fields that status uses: "1" adds the expected date and "2" adds the child's name,
     * sex code and birthday.
     */
    private void doAddBabysReq(String status,String name,String sex,String birth,String date) {
        // The progress dialog shown here is dismissed only in finishActivity, which runs after the
        // add and the follow-up query both succeed.
        showProgressDialog();
        ManageChild req = new ManageChild();
        req.setAction("3");
        req.setConsulterid(AppSession.getUserid());
        req.setBreedingstatus(status);

        // Status "0" skips both branches, so the request carries only the action, user id and
        // status, and the preparation fields on screen are not sent.
        if (!status.equals("0")) {
            if (status.equals("1")) {
                req.setExpecteddate(date);
            } else if(status.equals("2")) {
                req.setChildname(name);
                req.setChildsex(sex);
                req.setChildbirth(birth);
            }
        }
        // AddChildCallback receives the result, and success chains into doQueryBabysReq.
        doRequest(req, new AddChildCallback(this));
    }
    /**
     * Queries the user's children with action "1"; QueryChildCallback handles the response and
     * closes the screen.
     */
    private void doQueryBabysReq(){
        ManageChild req = new ManageChild();
        req.setAction("1");
        req.setConsulterid(AppSession.getUserid());
        doRequest(req, new QueryChildCallback(this));
    }
    private class AddChildCallback extends ApiCallback<ManageChildResp> {
        public  AddChildCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response<ManageChildResp> resp) {
            super.onResponseSuccess(resp);
            ManageChildResp body = resp.body();

            // The add response body is not read; the new state is fetched again by the query
            // request.
            doQueryBabysReq();
        }


    }

    private class QueryChildCallback extends ApiCallback<ManageChildResp> {
        public  QueryChildCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response<ManageChildResp> resp) {
            super.onResponseSuccess(resp);
            ManageChildResp body = resp.body();

            // The query result is stored in three places, all before the screen finishes: the user
            // database, the session (the first child's info only), and the cache.
            UserDataUtil.getUserDB().saveBabys(body.getResponsebody());
            AppSession.setChildinfo(body.getResponsebody().getChild().get(0).getChildinfo());

            // The whole response is serialized to JSON under the key "my_child".
            ACache.get().put("my_child", GsonUtil.toJson(body).toString());
            finishActivity();
        }


    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();


    }

    /**
     * Sets the flag only; these handlers run on the main thread, as finishActivity does, so the
     * flags are read on the same thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toAdvisoryDoctorEvent
            (ToAdvisoryDoctorEvent event) {
        toAdvisoryDoctor = true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toAdvisoryEvent
            (ToAdvisoryEvent event) {
        toAdvisory = true;

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRecordEvent(ToTemperatureRecordEvent event) {
        toRecord = true;

    }
    /**
     * Runs after a successful query. It starts MainActivity and posts a LoginEvent that carries
     * the launching intent's "eventCode" (-1 if absent) and "eventName" extras. It then opens the
     * consult selector when toAdvisory was set, and closes this screen.
     */
    private void finishActivity() {
        IntentUtil.sendIntent(this, MainActivity.class);
        EventBus.getDefault().post(new LoginEvent(true,getIntent().getIntExtra("eventCode",-1), getIntent().getStringExtra("eventName")));

        dismissProgressDialog();
        if (toAdvisory){
            Intent mIntent = new Intent();
            mIntent.setClass(MyStatusActivityNew.this, SelectConsultActivity.class);
            startActivity(mIntent);
        }
        finish();
    }
    /**
     * Set by toAdvisoryEvent and read in finishActivity, where true adds a jump to
     * SelectConsultActivity after the main screen is started.
     */
    private boolean toAdvisory = false;//点击的是咨询
    private boolean toRecord = false;//点击的是记录

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm_have_baby:
                String sex = mEtBabySex.getText().toString();

                // The sex text maps to a code: "男孩" gives "1", "女孩" gives "2", and any other text,
                // the empty default included, leaves "0".
                String sexChoose = "0";
                if ( sex.equals("男孩")) {
                      sexChoose = "1";
                }else if (sex.equals("女孩")) {
                      sexChoose = "2";
                }


                String nickName = mEtBabyNickName.getText().toString();
                String babyBirthday = mEtBabyBirthday.getText().toString();
                // Emptiness is checked on the raw sex text rather than the code, so an unchosen
                // sex is rejected here before "0" could be sent.
                if (StringUtil.isEmpty(babyBirthday) || StringUtil.isEmpty(nickName) || StringUtil.isEmpty(sex)) {
                    Toast.makeText(this, "学生信息不完整", Toast.LENGTH_SHORT).show();
                } else {
                    doAddBabysReq("2", nickName,sexChoose,babyBirthday,"");
                }

                break;
            case R.id.bt_confirm_pregnant:
                String expectDate = mEtMyExpectChildbirth.getText().toString();
                Log.e("预产期",""+expectDate);
                if(StringUtil.isEmpty(expectDate)) {
                    Toast.makeText(this, "请填写预产期", Toast.LENGTH_SHORT).show();
                } else {
                    doAddBabysReq("1","","","",expectDate);
                }

                break;
            case R.id.bt_confirm_pre_pregnant:
                String menstrualLastDate = mEtLastMenstruation.getText().toString();
                String menstrualDuration = mEtMenstruationDuration.getText().toString();
                String menstrualMeriod = mEtMenstruationPeriod.getText().toString();
                if (StringUtil.isEmpty(menstrualLastDate) || StringUtil.isEmpty(menstrualDuration) || StringUtil.isEmpty(menstrualMeriod)) {
                    Toast.makeText(this, "备孕信息不完整", Toast.LENGTH_SHORT).show();
                } else {
                    // All three preparation fields must be filled to pass the check, but only
                    // status "0" goes to the server.
                    doAddBabysReq("0","","","","");
                }

                break;

            case R.id.et_my_expect_childbirth:
                showCalendarPop(mEtMyExpectChildbirth);//我的预产期
                break;
            case R.id.et_baby_sex:
                // The same single-choice dialog serves both sex and day counts; the array passed
                // decides the options.
                showSexChooseDialog(sexArry,mEtBabySex);
                break;
            case R.id.et_baby_birthday:
                showCalendarPop(mEtBabyBirthday);
                break;
            case R.id.et_last_menstruation:
                showCalendarPop(mEtLastMenstruation);//最后月经时间
                break;
            case R.id.et_menstruation_duration:
                showSexChooseDialog(daysArry,mEtMenstruationDuration);
                break;
            case R.id.et_menstruation_period:
                showSexChooseDialog(daysArry,mEtMenstruationPeriod);
                break;


        }
    }
    /**
     * Shows a date picker that opens on today and writes the chosen date into the given field as
     * yyyy-MM-dd. The allowed range depends on the field: past-only for the baby's birthday and
     * last period, and today through 280 days ahead for the expected date.
     */
    private void showCalendarPop(final TextView editText) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so picking monthOfYear 8 and dayOfMonth 3
                        // gives month "09" and day "03", each zero-padded to two digits.
                        String date = year + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + String.format("%02d", dayOfMonth);
                        Date time  = DateUtil.parseString(date,DateUtil.FORMAT_DATE);
                        Calendar calendar = Calendar.getInstance();
                        // For past-only fields the parsed date is compared with the current
                        // moment. A date picked as today parses to midnight, which is before now,
                        // so today is accepted and only future days are refused without changing
                        // the field.
                        if(editText == mEtBabyBirthday||editText == mEtLastMenstruation){

                            if (calendar.getTime().before(time)){
                                CustomToast.shortShow("不能晚于今天");
                                return;
                            }
                        }
                        editText.setText(date);

                    }
                },
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)
        );
        // The picker's own limits match the check above: past-only fields get today as the
        // maximum, and the expected-date field gets a window from now forward.
        if(editText == mEtBabyBirthday||editText == mEtLastMenstruation){
            Calendar calendar = Calendar.getInstance();
            dpd.setMaxDate(calendar);

        }else {
            Calendar calendar = Calendar.getInstance();
            dpd.setMinDate(calendar);

            Calendar calendar2 = Calendar.getInstance();
            // 280 days are added to the current day of year, and Calendar rolls the year over when
            // the sum passes the year's end.
            calendar2.add(Calendar.DAY_OF_YEAR,280);
            dpd.setMaxDate(calendar2);

        }
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    private String[] sexArry = {"男孩", "女孩"};
    /**
     * 31 day-count labels from 1 to 31; the chosen label text, not a number, is stored in the
     * duration and cycle fields.
     */
    private String[] daysArry = {"1天","2天", "3天", "4天", "5天", "6天", "7天", "8天", "9天", "10天", "11天", "12天", "13天",
            "14天", "15天", "16天", "17天", "18天", "19天", "20天", "21天", "22天", "23天", "24天", "25天", "26天", "27天",
            "28天", "29天", "30天", "31天"};
    /**
     * Shows the items with none preselected (index -1); tapping one writes items[which] into the
     * field at once.
     */
    private void showSexChooseDialog(final String[] items, final TextView
            editText) {
        AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
        builder3.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                editText.setText(items[which]);
                // The dismiss is posted 300 ms later on the field's view, so the tapped choice
                // stays visible briefly before the dialog closes.
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 300);

            }
        });
        builder3.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                CustomToast.longShow("请选择状态");
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
