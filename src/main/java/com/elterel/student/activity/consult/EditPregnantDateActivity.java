/*
 * Lets the user pick a single date that lies between the current day and 280 days later, then
 * returns it to the launching screen. Tapping the date text view opens the picker, and the chosen
 * day is formatted with a zero-padded month and day. That text is both stored in mDatetime and
 * shown in the view. The toolbar save action returns mDatetime under the pregantDate extra with
 * result code 202 and finishes. If no date has been picked yet, the save action shows a toast
 * instead.
 */
package com.elterel.student.activity.consult;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.base.activity.BaseActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class EditPregnantDateActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTvPregantDate;
    /**
     * Starts empty, so the save action refuses to finish until a date has been picked.
     */
    private String mDatetime = "";
    private Intent mIntent;
    /**
     * Passed to setResult together with the picked date.
     */
    private int RESULTCODE = 202;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pregant_date);
        initView();
        getToolbar().setNavigationIcon(R.drawable.ic_back);
    }

    private void initView(){
        mTvPregantDate = (TextView) findViewById(R.id.tv_pregant_date);
        mTvPregantDate.setOnClickListener(this);
        mIntent = getIntent();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(getMenuViewId(), menu);
        return true;
    }

    public int getMenuViewId(){
        return R.menu.menu_edit_pregant_date;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // A successful save adds the date to the launching intent and closes the screen. Every
        // item, whether saved or not, is still passed on to the superclass, and its return value
        // is used.
        if (item.getItemId() == R.id.action_save) {
            if(!StringUtil.isEmpty(mDatetime)){
                mIntent.putExtra("pregantDate",mDatetime);
                setResult(RESULTCODE, mIntent);
                finish();
            }else{
                Toast.makeText(EditPregnantDateActivity.this, "请输入预产期", Toast.LENGTH_SHORT).show();
            }

        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_pregant_date:
                showCalendarPop(mTvPregantDate);
                break;
        }
    }


    /**
     * 弹出日历
     */
    private void showCalendarPop(final TextView editText){

        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        //通过onDateSet方法拿到选择的具体日期
                        mDatetime = year + "-" + String.format("%02d",(monthOfYear+1))
                                + "-" + String.format("%02d",dayOfMonth);
                        Date day = DateUtil.parseString(mDatetime, DateUtil.FORMAT_DATE);

                        Calendar today = Calendar.getInstance();
                        // No range check is made here, so only the picker's min and max dates set
                        // below keep the value in range.
                        editText.setText(mDatetime);
                    }
                },
                calendar.get(Calendar.YEAR),    //初始时间
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        // The window runs from the current day to 280 days later; Calendar.add on DAY_OF_YEAR
        // carries into the next year when the sum passes the year's end.
        datePickerDialog.setMinDate(Calendar.getInstance());
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DAY_OF_YEAR,280);
        datePickerDialog.setMaxDate(calendar1);

        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }
}
