/*
 * Shows the health record screen, where three form rows each open their own activity when tapped.
 * initView finds the rows in the inflated layout and registers this fragment as their one shared
 * click listener. onClick then picks the activity to start from the clicked view's id.
 */
package com.elterel.student.fragment.main;

import android.content.Intent;
import android.view.View;

import com.elterel.base.view.FormEditView;
import com.elterel.student.R;
import com.elterel.student.activity.mum.MedicalManageActivity;
import com.elterel.student.activity.mum.PhysicalReportActivity;
import com.elterel.student.activity.mum.VaccineManageActivity;
import com.elterel.student.base.fragment.BaseFragment;

/**
 * ============================================================
 * 描   述：健康档案
 * ============================================================
 **/
public class HealthRecordFragment extends BaseFragment implements View.OnClickListener {

    private FormEditView mFvPhysicalReport;
    private FormEditView mFvVaccineManage;
    private FormEditView mFvMedicalManage;

    @Override
    protected void initView() {
        // getView() must already return the inflated layout, so this runs only after that view
        // exists; each cast assumes the id refers to a FormEditView.
        mFvPhysicalReport = (FormEditView) getView().findViewById(R.id.fv_physical_report);
        mFvVaccineManage = (FormEditView) getView().findViewById(R.id.fv_vaccine_manage);
        mFvMedicalManage = (FormEditView) getView().findViewById(R.id.fv_medical_manage);

        // All three rows share this listener, so onClick has to tell them apart by view id.
        mFvPhysicalReport.setOnClickListener(this);
        mFvVaccineManage.setOnClickListener(this);
        mFvMedicalManage.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_archives;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fv_physical_report:
                // getActivity() is the Intent's context, so the fragment must be attached when a
                // row is tapped.
                Intent intent1 = new Intent(getActivity(), PhysicalReportActivity.class);
                startActivity(intent1);
                break;
            case R.id.fv_vaccine_manage:
                Intent intent2 = new Intent(getActivity(), VaccineManageActivity.class);
                startActivity(intent2);
                break;
            case R.id.fv_medical_manage:
                Intent intent3 = new Intent(getActivity(), MedicalManageActivity.class);
                startActivity(intent3);
                break;
            // Any other id is ignored and opens nothing.
            default:
                break;
        }
    }
}
