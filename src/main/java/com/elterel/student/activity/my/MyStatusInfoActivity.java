/*
 * Form for picking the user's status from three radio options, each with its own panel: a due
 * date, a child's sex, nickname and birthday, or a last period date with period length and cycle.
 * onCreate sets the layout, binds every view in initView and recolours the toolbar. A radio
 * listener shows the panel that matches the checked button. The picker fields open dialogs on
 * click: dates go through showCalendarPop, which limits the range for each field, and fixed lists
 * go through showSexChooseDialog, which copies the chosen item's text into the field. The
 * have-baby confirm button checks that its three fields are filled in.
 */
package com.elterel.student.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elterel.base.util.CustomToast;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.base.activity.BaseActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * 名称: /我/我的/状态
 * 描述: MyStatusInfoActivity
 */
public class MyStatusInfoActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup mRgMyStatus;
    private RadioButton mRbPregnant;
    private RadioButton mRbHaveBaby;
    private RadioButton mRbPrePregnant;
    private LinearLayout mLlMyStatusHaveBaby;
    private LinearLayout mLlMyStatusPregnant;
    /**
     * Panel for the pre-pregnancy option; each branch of the radio listener shows one of these
     * three panels and hides the other two.
     */
    private LinearLayout mLlMyStatusPerPregnant;

    private Button mBtConfirmHaveBaby;
    private Button mBtConfirmPregnant;
    private Button mBtConfirmPrePregnant;

    // 怀孕
    private TextView mEtMyExpectChildbirth;
    // 已育
    private TextView mEtBabySex;
    private EditText mEtBabyNickName;
    private TextView mEtBabyBirthday;
    // 备孕
    private TextView mEtLastMenstruation;
    private TextView mEtMenstruationDuration;
    private TextView mEtMenstruationPeriod;

    /**
     * Labels for the sex field; the chosen label is stored as the field's text unchanged.
     */
    private String[] sexArry = {"男孩", "女孩"};
    /**
     * Thirty-one day-count labels used for both period length and cycle, so the fields hold text
     * such as "5天", not a number.
     */
    private String[] daysArry = {"1天", "2天", "3天", "4天", "5天", "6天", "7天", "8天", "9天", "10天",
            "11天", "12天", "13天", "14天", "15天", "16天", "17天", "18天", "19天", "20天",
            "21天", "22天", "23天", "24天", "25天", "26天", "27天", "28天", "29天", "30天",
            "31天"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_status);
        initView();
        // The title view is found after setContentView because findViewById needs the inflated
        // layout.
        getToolbar().setNavigationIcon(R.drawable.ic_back);
        getToolbar().setBackgroundColor(Color.parseColor("#fd8cb8"));
        TextView tvcentertitle = (TextView) findViewById(R.id.tv_center_title);
        tvcentertitle.setTextColor(Color.WHITE);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mRgMyStatus = (RadioGroup) findViewById(R.id.rg_my_status);
        mRbPregnant = (RadioButton) findViewById(R.id.rb_pregnant);
        mRbHaveBaby = (RadioButton) findViewById(R.id.rb_have_baby);
        mRbPrePregnant = (RadioButton) findViewById(R.id.rb_pre_pregnant);

        mLlMyStatusHaveBaby = (LinearLayout) findViewById(R.id.ll_my_status_have_baby);
        mLlMyStatusPregnant = (LinearLayout) findViewById(R.id.ll_my_status_pregnant);
        mLlMyStatusPerPregnant = (LinearLayout) findViewById(R.id.ll_my_status_per_pregnant);

        mBtConfirmHaveBaby = (Button) findViewById(R.id.bt_confirm_have_baby);
        mBtConfirmPregnant = (Button) findViewById(R.id.bt_confirm_pregnant);
        mBtConfirmPrePregnant = (Button) findViewById(R.id.bt_confirm_pre_pregnant);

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
        // TYPE_NULL keeps the soft keyboard from editing these fields, so their text changes only
        // through the pickers opened by the click listeners below.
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
        // The listener reads the group's current checked id, which is the same button passed in as
        // checkedId.
        mRgMyStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                switch (radioButtonId) {
                    // Pregnant: only the due-date panel stays visible.
                    case R.id.rb_pregnant:
                        Log.d("pregnant", "pregnant");
                        mLlMyStatusHaveBaby.setVisibility(View.GONE);
                        mLlMyStatusPregnant.setVisibility(View.VISIBLE);
                        mLlMyStatusPerPregnant.setVisibility(View.GONE);
                        break;
                    // Pre-pregnancy: only the period panel stays visible.
                    case R.id.rb_pre_pregnant:
                        Log.d("per_pregnant", "per_pregnant");
                        mLlMyStatusHaveBaby.setVisibility(View.GONE);
                        mLlMyStatusPregnant.setVisibility(View.GONE);
                        mLlMyStatusPerPregnant.setVisibility(View.VISIBLE);
                        break;
                    // Have baby: only the child panel stays visible.
                    case R.id.rb_have_baby:
                        Log.d("have_baby", "have_baby");
                        mLlMyStatusHaveBaby.setVisibility(View.VISIBLE);
                        mLlMyStatusPregnant.setVisibility(View.GONE);
                        mLlMyStatusPerPregnant.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        String babyNickName;
        String babySex;
        // Dispatches by view id: the confirm button validates, date fields open the date picker,
        // and the length, cycle and sex fields open the single-choice list.
        switch (v.getId()) {
            case R.id.bt_confirm_have_baby:
                babySex = mEtBabySex.getText().toString();
                babyNickName = mEtBabyNickName.getText().toString();
                String babyBirthday = mEtBabyBirthday.getText().toString();
                // A field counts as filled only when StringUtil.isEmpty is false for it; if any of
                // the three is empty, a short toast is shown.
                if (!StringUtil.isEmpty(babyBirthday) &&
                        !StringUtil.isEmpty(babyNickName) &&
                        !StringUtil.isEmpty(babySex)) {

                } else {
                    Toast.makeText(this, "学生信息不完整", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.et_baby_birthday:
                showCalendarPop(mEtBabyBirthday);
                break;
            case R.id.et_last_menstruation:
                showCalendarPop(mEtLastMenstruation);
                break;
            case R.id.et_my_expect_childbirth:
                showCalendarPop(mEtMyExpectChildbirth);
                break;
            case R.id.et_menstruation_duration:
                // The same day list serves both period length and cycle length.
                showSexChooseDialog(daysArry, mEtMenstruationDuration);
                break;
            case R.id.et_menstruation_period:
                showSexChooseDialog(daysArry, mEtMenstruationPeriod);
                break;
            case R.id.et_baby_sex:
                showSexChooseDialog(sexArry, mEtBabySex);
                break;
        }
    }

    /**
     * 选择日期并显示
     */
    private void showCalendarPop(final TextView editText) {
        // Today is the date the picker first shows as selected.
        final Calendar calendar = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        // Builds a yyyy-MM-dd string; monthOfYear is zero-based, so day 5 of the
                        // third month arrives as monthOfYear 2 and becomes "-03-05".
                        final String dateStr = year + "-" +
                                String.format("%02d", (monthOfYear + 1)) + "-" +
                                String.format("%02d", dayOfMonth);
                        // The string is parsed back to a Date only so it can be compared with the
                        // current time for the birthday and last-period fields.
                        Date stempDate = DateUtil.parseString(dateStr, DateUtil.FORMAT_DATE);
                        Calendar calendar = Calendar.getInstance();
                        // Any field other than birthday and last period is taken as the due date
                        // and is set as picked, since the dialog range already limits it.
                        if (editText != mEtBabyBirthday && editText != mEtLastMenstruation) {
                            editText.setText(dateStr);
                        } else {
                            // A date after the current moment shows a toast and leaves the field
                            // unchanged.
                            if (calendar.getTime().before(stempDate)) {
                                CustomToast.shortShow("不能晚于今天");
                            } else {
                                editText.setText(dateStr);
                            }
                        }

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        // The range is set before show, so the dialog opens already limited; the same birthday and
        // last-period test as the listener decides which range applies.
        if (editText != mEtBabyBirthday && editText != mEtLastMenstruation) {
            //预产期,只能选择从今天起280天以内的日期
            datePickerDialog.setMinDate(Calendar.getInstance());
            Calendar cld = Calendar.getInstance();
            // Opened on the first day of a year, the max date falls 280 days later, on day 281.
            cld.add(Calendar.DAY_OF_YEAR, 280);
            datePickerDialog.setMaxDate(cld);
        } else {
            //出生日期或上次月经时间,不能晚于今天
            datePickerDialog.setMaxDate(Calendar.getInstance());
        }
        // Shown through getFragmentManager; the string is the tag the dialog is added under.
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");

    }

    /**
     * Used for any single-choice list, sex and both day counts; -1 means no item is checked when
     * the dialog opens.
     */
    private void showSexChooseDialog(final String[] stringArry, final TextView editText) {
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(this);
        singleChoiceDialog.setSingleChoiceItems(stringArry, -1,
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        // which is the tapped index into stringArry, so index 4 of daysArry writes
                        // "5天".
                        editText.setText(stringArry[which]);
                        // Closing waits 300 ms after the text is set, so the dialog stays open
                        // briefly with the tapped item checked.
                        editText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 300);
                    }
                });
        singleChoiceDialog.show();
    }
}
