/*
 * Collects a baby's nickname, sex and birthday and hands them back to the launching screen. Sex
 * comes from whichever radio button is checked, and the birthday is picked through a date dialog
 * that writes into the birthday text view. On save, the three values are copied into the launching
 * intent's extras under the babyNickName, babySex and babyBrithday keys. If all three are
 * non-empty, the activity sets result code 102 and finishes; otherwise a toast is shown and the
 * activity stays open.
 */
package com.elterel.student.activity.consult;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class AddBabyInfoActivity extends BaseActivity implements View.OnClickListener{
    private EditText mEtBabyNickName;
    private RadioButton mRbBoy;
    private RadioButton mRbGirl;
    private RadioGroup mRgBabySex;
    private TextView mEtBabyBirthday;
    private Button mBtSaveBabyInfo;
    /**
     * Copied from the checked radio button at save time and never reset, so when neither is
     * checked it keeps the value from an earlier save, or null before any selection.
     */
    private String mBabySex;
    private String mBabyNickName;
    private String mBabyBrithday;
    private Intent mIntent;
    /**
     * Result code passed to setResult only when a save passes validation.
     */
    private int RESULTCODE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_baby_info);
        initView();
        getToolbar().setNavigationIcon(R.drawable.ic_back);
    }

    private void initView(){
        mEtBabyNickName = (EditText) findViewById(R.id.et_baby_nick_name);
        mRbBoy = (RadioButton) findViewById(R.id.rb_boy);
        mRbGirl = (RadioButton) findViewById(R.id.rb_girl);
        mRgBabySex = (RadioGroup) findViewById(R.id.rg_baby_sex);
        mEtBabyBirthday = (TextView) findViewById(R.id.et_baby_birthday);
        mBtSaveBabyInfo = (Button) findViewById(R.id.bt_save_baby_info);
        mBtSaveBabyInfo.setOnClickListener(this);
        mEtBabyBirthday.setOnClickListener(this);
        // The launching intent is reused as the result intent, so any extras it arrived with go
        // back alongside the new ones.
        mIntent = getIntent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_save_baby_info:
                if(mRbBoy.isChecked()){
                    mBabySex = mRbBoy.getText().toString();
                }else if(mRbGirl.isChecked()){
                    mBabySex = mRbGirl.getText().toString();
                }

                mBabyNickName = mEtBabyNickName.getText().toString().trim();
                mBabyBrithday = mEtBabyBirthday.getText().toString().trim();
                Log.e("mBaby",mBabyNickName+"--"+mBabyBrithday+"--"+mBabySex);

                Bundle bundle = new Bundle();
                bundle.putString("babyNickName",mBabyNickName);
                bundle.putString("babySex",mBabySex);
                bundle.putString("babyBrithday",mBabyBrithday);
                // Extras are attached before validation, so a rejected save still leaves the
                // current values on mIntent; a later valid save overwrites them under the same
                // keys.
                mIntent.putExtras(bundle);
                // All three values must be non-empty for the result to be returned.
                if(StringUtil.isEmpty(mBabyNickName)||StringUtil.isEmpty(mBabySex)||StringUtil.isEmpty(mBabyBrithday)){
                    Toast.makeText(AddBabyInfoActivity.this, "学生信息不完整", Toast.LENGTH_SHORT).show();
                }else{
                    setResult(RESULTCODE, mIntent);
                    finish();
                }
                break;
            case R.id.et_baby_birthday:
                showCalendarPop(mEtBabyBirthday);
                break;
        }
    }

    private void showCalendarPop(final TextView editText){

        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's monthOfYear is zero-based, hence the +1; with %02d padding,
                        // monthOfYear 2 and dayOfMonth 5 give the suffix -03-05.
                        String datetime = year + "-" + String.format("%02d",(monthOfYear+1))
                                + "-" + String.format("%02d",dayOfMonth);
                        Date day = DateUtil.parseString(datetime, DateUtil.FORMAT_DATE);

                        Calendar today = Calendar.getInstance();
                        if(editText == mEtBabyBirthday){
                            // The picked day is accepted only if the current moment is not before
                            // it; a future day is rejected with a toast and the text view keeps
                            // its old value.
                            if(!today.getTime().before(day)){
                                editText.setText(datetime);
                            }else{
                                CustomToast.shortShow("不能晚于今天");
                            }
                        }else{
                            editText.setText(datetime);
                        }

                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        // The max date keeps future days out of the birthday picker, and onDateSet repeats the
        // check on the chosen value. Any other text view would get a window from today to 280 days
        // ahead, though the only call here passes mEtBabyBirthday.
        if(editText == mEtBabyBirthday){
            datePickerDialog.setMaxDate(Calendar.getInstance());
        }else{
            datePickerDialog.setMinDate(Calendar.getInstance());
            Calendar calendar1 = Calendar.getInstance();
            calendar1.add(Calendar.DAY_OF_YEAR,280);
            datePickerDialog.setMaxDate(calendar1);
        }
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }
}
