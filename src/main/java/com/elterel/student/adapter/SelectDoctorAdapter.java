/*
 * Fills rows of a doctor picker and returns the chosen doctor to the hosting
 * SelectDoctorListActivity. Tapping a row's advisory text puts that doctor in a result Intent
 * under "doctor", sets RESULT_OK and finishes the activity. Each row also shows the doctor's
 * comma-separated labels in its own horizontal nested RecyclerView.
 */
package com.elterel.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.activity.SelectDoctorListActivity;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QryNearDoctorResp;
import com.elterel.student.widget.HeadView;

import java.util.ArrayList;
import java.util.List;

public class SelectDoctorAdapter extends BaseAdapter<QryNearDoctorResp.Response_Body.Doctor> {

    /**
     * Assigned only when the adapter is created with a SelectDoctorListActivity context; the
     * advisory click needs that context to return its result.
     */
    private SelectDoctorListActivity mActivity;

    public SelectDoctorAdapter(Context context, List<QryNearDoctorResp.Response_Body.Doctor> list) {
        super(context, list);
        if (context instanceof SelectDoctorListActivity)
            mActivity = (SelectDoctorListActivity) context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        View vItemView = holder.itemView;
        QryNearDoctorResp.Response_Body.Doctor doctor = getList().get(position);
        Log.i("jc", doctor.getCeurl() + "cccccccccccccccccccccc");
        HeadView headView = holder.get(vItemView, R.id.iv_doctor_headurl);
        RecyclerView rvLabel = holder.get(vItemView, R.id.rv_label);
        TextView tvDoctor_nickname = holder.get(vItemView, R.id.tv_doctor_nickname);
        TextView tvDepartment = holder.get(vItemView, R.id.tv_department);

        TextView tvCompany = holder.get(vItemView, R.id.tv_company);
        TextView tvGood_desc = holder.get(vItemView, R.id.tv_good_desc);
        TextView tvFree = holder.get(vItemView, R.id.tv_fee);
        TextView tvService_num = holder.get(vItemView, R.id.tv_service_num);

        TextView tvAdvisory = holder.get(vItemView, R.id.tv_advisory);

        // Names longer than four characters are cut to their first four, e.g. a six-character
        // nickname shows only its first four characters.
        tvDoctor_nickname.setText(doctor.getNickname().length() > 4 ? doctor.getNickname().substring(0, 4) : doctor.getNickname());
        tvDepartment.setText("(" + doctor.getDepartment() + ")");
        tvCompany.setText(doctor.getCompany());
        // An empty specialty shows 擅长：无 rather than a bare label.
        tvGood_desc.setText(StringUtil.isEmpty(doctor.getGooddesc()) ? "擅长：无" : "擅长：" + doctor.getGooddesc());
        tvFree.setText(doctor.getFee() + "元/次");
        tvService_num.setText(doctor.getServicenum() + "人正在排队");
        tvAdvisory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The extra is the item at the position this row was bound with, read when tapped.
                data.putExtra("doctor", getItem(position));
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
            }
        });
        headView.setHeadImage(getContext(), doctor.getHeadurl(), 2, R.drawable.icon_doctor_default);
        if (!StringUtil.isEmpty(doctor.getLabel())) {
            // Splits the label string on commas, e.g. "a,b,c" gives three labels, each shown by
            // DoctorLabelAdapter in one horizontal row.
            String[] arr = doctor.getLabel().split(",");
            List<String> list = new ArrayList<>();
            for (String s : arr) {
                list.add(s);
            }
            DoctorLabelAdapter doctorLabelAdapter = new DoctorLabelAdapter(getContext(), list);
            rvLabel.setHasFixedSize(true);
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvLabel.setLayoutManager(layoutManager1);

            // Nested scrolling is off so the inner label list does not take part in the outer
            // list's scrolling.
            rvLabel.setNestedScrollingEnabled(false);
            rvLabel.setAdapter(doctorLabelAdapter);
        } else {
            // Clearing the adapter keeps a recycled row from showing the previous doctor's labels.
            rvLabel.setAdapter(null);
        }
    }

    @Override
    public int getItemViewId() {
        return R.layout.item_select_doctor;
    }
}
