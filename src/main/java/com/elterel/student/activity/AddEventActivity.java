/*
 * Form screen that adds either a report or a medical-record event for a child. onCreate reads
 * eventType and childId from the intent and maps the incoming type to the value sent to the
 * server. Tapping a toolbar menu item calls doSubmit, which validates the form and uploads the
 * selected images through the inherited doUpload. Only when the upload succeeds does doAddEvent
 * build and send an AddEvent request. On success the screen returns the caller's "position" extra
 * with RESULT_OK and finishes. The address field is filled from the result of ChooseAreaActivity.
 */
package com.elterel.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.view.FormEditView;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseImageUploadActivity;
import com.elterel.student.base.activity.BaseUploadImageMoreActivity;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.AddEvent;
import com.elterel.student.meta.resp.AddEventResp;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

public class AddEventActivity extends BaseUploadImageMoreActivity {

    protected EditText mEtContent;

    protected List<String> uploadImage = new ArrayList<>();

    protected String content;

    /**
     * Set only when the event is a medical record (incoming type "2"); for other types it stays
     * null and is never sent.
     */
    private String recordType;

    private String childId;
    private String eventType;
    private LinearLayout mLlInfo;
    private FormEditView mFevChooseDate;
    private FormEditView mFevChooseAddress;



    /**
     * Request code for ChooseAreaActivity, matched again in onActivityResult.
     */
    private final int CITY_REQ_CODE = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Every menu item runs the submit path; the listener does not check which item was tapped.
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                doSubmit();
                return false;
            }
        });
        eventType = getIntent().getStringExtra("eventType");
        childId = getIntent().getStringExtra("childId");

        initView();
        // Incoming "1" becomes server type "3" (report) and shows the date/address panel; "2"
        // stays "2" (record) and sets recordType to "2". Any other value is sent unchanged, with
        // the panel hidden and the title left as is.
        if ("1".equals(eventType)) {
            eventType = "3";
            setCenterTitle("添加报告");
            mLlInfo.setVisibility(View.VISIBLE);
        } else if ("2".equals(eventType)) {
            eventType = "2";
            recordType = "2";
            setCenterTitle("添加病历");
            mEtContent.setHint("请输入学生症状和药方");
        }
    }

    protected void initView() {
        mEtContent = (EditText) findViewById(R.id.et_content);
        mLlInfo = (LinearLayout) findViewById(R.id.ll_info);
        mFevChooseDate = (FormEditView) findViewById(R.id.fev_choose_date);
        mFevChooseAddress = (FormEditView) findViewById(R.id.fev_choose_address);



        mFevChooseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalendarPop(mFevChooseDate);
            }
        });

        mFevChooseAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               chooseAddress();
            }
        });
    }


    private void showCalendarPop(final FormEditView feview) {
        final Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date, taken from a fresh Calendar.
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePickerDialog view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, so 1 is added before padding; for example
                        // monthOfYear 0 and dayOfMonth 5 give "Y-01-05".
                        String date = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);
                        feview.setText(date);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * 选择区域
     */
    private void chooseAddress() {
        Intent intent = new Intent(AddEventActivity.this, ChooseAreaActivity.class);
        // An empty default area is passed, so the picker opens with no preselection.
        intent.putExtra("defaultArea", "");
        startActivityForResult(intent, CITY_REQ_CODE);
    }


    protected void doSubmit() {
        content = mEtContent.getText().toString().trim();
        // The date is required only while the report panel is visible, so a record can be
        // submitted without one.
        if (mLlInfo.isShown() && StringUtil.isEmpty(mFevChooseDate.getText().trim())) {
            CustomToast.shortShow("请选择日期");
            return;
        }

        if (StringUtil.isEmpty(content)) {
            // The prompt matches the hint set in onCreate for records; other types get a generic
            // prompt.
            CustomToast.shortShow("2".equals(eventType) ? "请输入学生症状和药方" : "请输入内容");
            return;
        }

        // Image upload comes first, and the event is created only in the success callback, so a
        // failed upload shows a toast and sends nothing.
        doUpload(new BaseImageUploadActivity.OnUploadCallback() {
            @Override
            public void uploadImageSuccess(List<String> uploadImage) {
                AddEventActivity.this.uploadImage = uploadImage;
                doAddEvent();
            }

            @Override
            public void uploadImageFailure() {
                CustomToast.shortShow("图片上传失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case CITY_REQ_CODE:
                    // The result "areaname" is a dash-separated path. For the four municipalities
                    // the first segment is the city; otherwise the second is used, so the path
                    // must have at least two segments. For example, "P-C-D" yields "C".
                    String cityCode = data.getStringExtra("areaname");
                    String[] citys = cityCode.split("-");
                    String cityName;
                    if ("北京市".equals(citys[0]) || "天津市".equals(citys[0]) || "上海市".equals(citys[0]) || "重庆市".equals(citys[0])) {
                        cityName = citys[0];
                    } else {
                        cityName = citys[1];
                    }
                    mFevChooseAddress.setText(cityName);
                    break;
            }
        }
    }

    protected void doAddEvent() {

        AddEvent addEvent = new AddEvent();

        addEvent.setConsulterid(AppSession.getUserid());
        addEvent.setId(childId);
        addEvent.setEventtype(eventType);

        // Records carry the type and the text as record content.
        if ("2".equals(eventType)) {
            addEvent.setRecordtype(recordType);
            addEvent.setRecordcontent(content);
        }

        // Reports carry the text as medical content, with the chosen city and date as place and
        // time.
        if ("3".equals(eventType)) {
            addEvent.setMedicalcontent(content);
            addEvent.setMedicalplace(mFevChooseAddress.getText());
            addEvent.setMedicaltime(mFevChooseDate.getText());
        }

        if (uploadImage != null) {
            // List.toString gives "[a, b]". Stripping the brackets and spaces turns it into "a,b",
            // and any space inside an entry is removed too. An empty list gives "[]", which passes
            // the emptiness check and becomes "".
            String img = uploadImage.toString();
            if (StringUtil.isNotEmpty(img)) {
                addEvent.setAttchid(img.replace("[", "").replace("]", "").replace(" ", ""));
            }
        }


        doRequest(addEvent, new AddEventCallback(this));
    }

    /**
     * Response handler for the add request. It sends the result back to the calling screen and
     * closes this one.
     */
    private class AddEventCallback extends ApiCallback<AddEventResp> {

        public AddEventCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            AddEventResp data = (AddEventResp) response.body();
            Intent intent = new Intent();
            // Echoes the caller's list position (default 0) so the caller can tell which item the
            // new event belongs to.
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            setResult(Activity.RESULT_OK, intent);
            CustomToast.shortShow("添加成功");
            finish();
        }


        @Override
        public void onResponseFailure(String errorCode, String msg) {
            super.onResponseFailure(errorCode, msg);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(getMenuViewId(), menu);
        return true;
    }

    /**
     * Layout used by onCreate; it must contain et_content, ll_info, fev_choose_date and
     * fev_choose_address, because initView looks them up.
     */
    public int getContentViewId() {
        return R.layout.activity_add_event;
    }

    public int getMenuViewId() {
        return R.menu.menu_add_event;
    }
}
