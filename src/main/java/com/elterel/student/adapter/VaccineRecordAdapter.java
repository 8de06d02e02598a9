/*
 * Lists a child's vaccine schedule and lets the user record a dose through a dialog with a date, a
 * source radio choice and a location. Tapping a row or its icon opens showAccDialog. The date
 * field opens a picker whose result rebuilds the dialog. The location field closes the dialog and
 * starts ChooseAreaActivity, and the chosen area comes back through getArea to reopen it. Static
 * fields carry the row, location code, date and source across these rebuilds. Confirming sends
 * EditVaccines through doRequest and, on success, asks the fragment to reload.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.base.view.FormEditView;
import com.elterel.student.R;
import com.elterel.student.activity.ChooseAreaActivity;
import com.elterel.student.activity.mum.VaccineManageActivity;
import com.elterel.student.base.activity.BaseSlidingTabActivity;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.fragment.mom.VaccineRecordFragment;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.EditVaccines;
import com.elterel.student.meta.resp.QryMyVaccResp;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

public class VaccineRecordAdapter extends BaseAdapter<QryMyVaccResp.Response_Body.Vaccine> implements VaccineManageActivity.AreaListener{


    private MaterialDialog mMaterialDialog;

    /**
     * This is the request code passed to startActivityForResult when the area picker opens.
     */
    public static int AREACODE = 88;

    private VaccineManageActivity mActivity;

    private String curChildId = "";

    String tempLocation = "";
    private VaccineRecordFragment fragment;

    public VaccineRecordAdapter(Context context, List<QryMyVaccResp.Response_Body.Vaccine> list, VaccineRecordFragment mfragment,String ChildId) {
        super(context, list);
        this.fragment = mfragment;
        this.curChildId = ChildId;

        // mActivity has no initializer, so this cast always runs and requires a
        // VaccineManageActivity context. Registering as its area listener is what lets getArea be
        // called.
        if (mActivity == null) {
            mActivity = (VaccineManageActivity) getContext();
        }

        mActivity.setAreaListener(this);
    }

    @Override
    public int getItemViewId() {
        return R.layout.vaccine_list_item;
    }
    /**
     * These static fields are shared by every instance of the adapter. They keep the dialog's
     * source, date and location across the rebuilds caused by the date and area pickers.
     */
    private static int curDialogChosen = -1;
    private static String curDialogDate = "" ;
    private static String curDialoglocation = "" ;


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final View view = holder.itemView;

        /*头部显示“出生24小时内”*/
        TextView tv_nohide = holder.get(view ,R.id.text_hint) ;

        /*“出生24小时内” 和接种第几针”*/
        RelativeLayout layoutContainBabyAge = holder.get(view,R.id.linear_contain_baby_age);
        //接种月龄
        TextView tvVaccineTime = holder.get(view,R.id.item_text_vaccine_time);
        //疫苗名称
        TextView tvVaccineName = holder.get(view,R.id.item_text_vaccine_name);
        //第几针(疫苗次数);
        TextView tvVaccineNum = holder.get(view ,R.id.text_vaccine_num);
        //接种结果
        final ImageView mImgRecord = holder.get(view ,R.id.img_vaccine_record);
        //计划接种日期
        TextView tvPlanDate = holder.get(view,R.id.item_text_plan_date);
        TextView tvFactDate = holder.get(view,R.id.item_text_fact_date);
        //接种地点
        TextView tvLocation = holder.get(view ,R.id.item_text_vaccine_location);
        //来自哪儿
        TextView tvFrom = holder.get(view ,R.id.item_text_vaccine_from);



        final QryMyVaccResp.Response_Body.Vaccine vaccine = getList().get(position);

        LogUtil.w("IIIIIIII","acttiome---->"+vaccine.getActtime());

        // The header is reset on every bind because hideViewOrNot may have hidden it on a view now
        // reused for another row.
        layoutContainBabyAge.setVisibility(View.VISIBLE);

        // Unrecorded rows open the dialog with DateUtil.getCurrentDate() and checkedId -1, which
        // the dialog turns into rb_chaina.
        String selectedDate = DateUtil.getCurrentDate() ;
        int checkedId = -1;
        if("0".equals(vaccine.getVaccage())){
            tvVaccineTime.setText("出生24小时内");
        }else{
            tvVaccineTime.setText(vaccine.getVaccage() + "月龄");
        }

        // A non-empty actual time marks the dose as recorded. Its date, source and location are
        // shown, the icon is set to selected, and the radio preset is chosen: source "1" maps to
        // rb_forign and anything else to rb_chaina.
        if(StringUtil.isNotEmpty(vaccine.getActtime())){
            tvFactDate.setVisibility(View.VISIBLE);
            tvFrom.setVisibility(View.VISIBLE);
            tvLocation.setVisibility(View.VISIBLE);
            selectedDate = vaccine.getActtime();
            tvFactDate.setText(selectedDate);
            tvFrom.setText("国产");
            if("1".equals(vaccine.getVaccsource())){
                tvFrom.setText("进口");
                checkedId = R.id.rb_forign;
            }else{
                checkedId = R.id.rb_chaina;
            }

            tempLocation = vaccine.getLocatname();
            // Binding a recorded row overwrites the shared curCode, so the click handler sets it
            // again before opening the dialog.
            curCode = vaccine.getLocation();
            tvLocation.setText(tempLocation);
            mImgRecord.setBackgroundResource(R.drawable.ic_selected);
        }else{
            tvFactDate.setVisibility(View.INVISIBLE);
            tvFrom.setVisibility(View.INVISIBLE);
            tvLocation.setVisibility(View.INVISIBLE);
            mImgRecord.setBackgroundResource(R.drawable.ic_not_select);
        }

        //hide view
        hideViewOrNot(layoutContainBabyAge, tv_nohide,position, vaccine.getVaccage());


            tvVaccineNum.setText("第" + vaccine.getVaccnum() + "针");

        tvVaccineName.setText(vaccine.getVaccname());
            tvPlanDate.setText(vaccine.getPlantime());

        final String tempLocation = this.tempLocation;
        // The click listener captures these final copies, so each row's dialog opens with that
        // row's date and source preset.
        final String planDate = selectedDate ;
        final int selectedId = checkedId ;

        mImgRecord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              // Takes this row's stored location, so the dialog opens with it for recorded rows.
              boolean recorded = StringUtil.isNotEmpty(vaccine.getActtime());
              curCode = recorded ? vaccine.getLocation() : "";
              showAccDialog(position, planDate, selectedId, recorded ? vaccine.getLocatname() : "");
            }
        });
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row runs the icon's listener, so both open the same
                    // dialog.
                    mImgRecord.callOnClick();
                }
            });

    }

    private static int curPositon;
    private static String curCode ="" ;

    public void showAccDialog(final int pos, final String theTime, final int checkedId ,final String location) {
        // The position is stored statically so the confirm button, the date picker and getArea all
        // act on the row that opened the dialog.
        curPositon = pos;

        // Every closing path nulls mMaterialDialog, so a fresh dialog is built next time. When the
        // date picker calls back, the dialog was never dismissed, so the same instance gets a
        // newly inflated view.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog(getContext());
        }
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list_layout, null);
        FormEditView form_vaccine_date = (FormEditView) customView.findViewById(R.id.form_vaccine_date);
        FormEditView form_vaccine_location = (FormEditView) customView.findViewById(R.id.form_vaccine_location);
        final RadioGroup mRadioGroup = (RadioGroup) customView.findViewById(R.id.rg_group);

        form_vaccine_date.setText(theTime);
        form_vaccine_location.setText(location);

        if (checkedId == -1)
            mRadioGroup.check(R.id.rb_chaina);
        else
            mRadioGroup.check(checkedId);


        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.check(checkedId);
                LogUtil.w("IIIIIIIIIII","id----->"+checkedId);
                curDialogChosen = checkedId;
            }
        });
        // The dialog's state is copied into the static fields so a picker round trip can rebuild
        // it. The confirm button submits curDialogDate, so a picked date reaches the request only
        // through this rebuild.
        curDialogChosen = mRadioGroup.getCheckedRadioButtonId() ;
        curDialogDate = form_vaccine_date.getText();
        curDialoglocation = form_vaccine_location.getText();

        form_vaccine_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDate();
                LogUtil.w("IIIIIIIII" ,"showDate------>>>");
            }
        });

        form_vaccine_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog closes first so the area result reopens it through getArea. If the
                // context is not a VaccineManageActivity, only a log is written.
                if (getContext() instanceof VaccineManageActivity) {
                    if (mMaterialDialog != null) {
                        mMaterialDialog.dismiss();
                        mMaterialDialog = null;
                    }

                    if (mActivity == null) {
                        mActivity = (VaccineManageActivity) getContext();
                    }
                    mActivity.startActivityForResult(
                            new Intent(mActivity, ChooseAreaActivity.class), AREACODE);
                }else{
                    LogUtil.w("IIIIIIIIII","can not cast to ----vaccManagerActivity");
                }
            }
        });


        mMaterialDialog.setView(customView);
        mMaterialDialog.setCanceledOnTouchOutside(false);

        mMaterialDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int tempRBId = mRadioGroup.getCheckedRadioButtonId() ;
                // Only rb_forign gives source 1; any other selection sends 0.
                int vaccineSource = (tempRBId == R.id.rb_forign ? 1 : 0);

                // Without a child id no request is sent, but the dialog still closes.
                if (StringUtil.isNotEmpty(curChildId)){
                    QryMyVaccResp.Response_Body.Vaccine vaccine = getList().get(curPositon);

                    addVaccineRecord(curChildId ,vaccine.getVaccinstid(), vaccine.getVaccineid(),
                            vaccine.getPlantime(), curDialogDate , vaccineSource ,curCode);

                }else{
                    LogUtil.w("IIIIIIIIIIII","curChildInfo-----null");
                }

                mMaterialDialog.dismiss();
                mMaterialDialog = null;
            }
        });

        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                mMaterialDialog = null;
                // Cancelling clears the carried code, source and location text so the next dialog
                // does not inherit them. curDialogDate is instead overwritten on the next
                // showAccDialog.
                curCode = "";
                curDialogChosen = -1;
                curDialoglocation = "";
            }
        });
        mMaterialDialog.show();
    }

    /**
     * Hides the age header when the age matches the previous item in the list. The hint text shows
     * only on position 0.
     */
    public void hideViewOrNot(RelativeLayout view0  ,TextView notHideTV ,int pos ,String nowAge){
        // Position 0 has no previous item, so its header is never hidden here.
        String prevAge = pos > 0 ? getList().get(pos - 1).getVaccage() : null;
        if(prevAge != null && prevAge.equals(nowAge)){
            view0.setVisibility(View.GONE);
        }

        notHideTV.setVisibility(View.GONE);
        if(pos == 0){
            notHideTV.setVisibility(View.VISIBLE);
        }
    }

    //时间选择器
    private void showDate(){
        final Calendar calendar = Calendar.getInstance();
         DatePickerDialog newInstance = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view ,int year, int monthOfYear, int dayOfMonth){
                        // monthOfYear is zero-based, hence the +1. Month and day are zero-padded,
                        // so month 0 and day 5 become "-01-05".
                        String date = year+"-"+String.format("%02d",(monthOfYear+1))+"-"+String.format("%02d",dayOfMonth);
                        // The dialog is rebuilt with the picked date, keeping the source and
                        // location captured when it was last built.
                        showAccDialog(curPositon, date ,curDialogChosen ,curDialoglocation);
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
        );
          // The picker appears only for a BaseSlidingTabActivity context, and the cast then also
          // requires a VaccineManageActivity.
          if(this.getContext() instanceof BaseSlidingTabActivity){
              if (mActivity == null) {
                  mActivity = (VaccineManageActivity) getContext();
              }
              newInstance.show(mActivity.getFragmentManager(), "Datepickerdialog");
              LogUtil.w("IIIIIIIIII","getcontext is son of BaseAlidingTabActivity");
          }
    }

    @Override
    public void getArea(String area , String areaPath) {
        // areaPath must split on "-" into at least three parts, because the third part becomes the
        // location text. The area argument becomes the code sent with the request.
        String[] areaArr = areaPath.split("-");
        curCode = area ;
        // The carried date and source are reused so they survive the trip to the area picker.
        showAccDialog(curPositon, curDialogDate, curDialogChosen, areaArr[2]);
    }

    /**
     * 疫苗记录
     * */
    public void addVaccineRecord(String childid ,String vaccinstid ,String vaccineid  ,String plandate ,String acttime ,int source ,String location){
        // The progress dialog appears only when the host activity is known, and it is dismissed on
        // both success and failure.
        if(mActivity != null){
            mActivity.showProgressDialog();
        }
        EditVaccines vaccineReq = new EditVaccines() ;

        // The request is filled from the adapter's curChildId together with the vaccine id, actual
        // time, source and location code.
        vaccineReq.setChildid(curChildId);
        vaccineReq.setVaccineid(vaccineid);
        vaccineReq.setActtime(acttime);
        vaccineReq.setVaccsource(source + "");
        vaccineReq.setLocation(location);

        doRequest(vaccineReq, new ApiCallback(getContext()) {
            @Override
            public void onResponseSuccess(Response response) {
                super.onResponseSuccess(response);
                // 通知刷新数据
                fragment.updateDate();
                if (mActivity != null) {
                    mActivity.dismissProgressDialog();
                }
            }

            @Override
            public void onResponseFailure(String errorCode, String errorMsg) {
                super.onResponseFailure(errorCode, errorMsg);
                if(mActivity != null){
                    mActivity.dismissProgressDialog();
                }
            }
        });
    }
}
