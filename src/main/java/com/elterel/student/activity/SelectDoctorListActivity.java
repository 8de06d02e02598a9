package com.elterel.student.activity;

import android.content.Intent;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.SelectDoctorFragment;

/**
 * 选择医生
 * Started for result by AdvisoryDoctorActivity. The chosen doctor comes back either from the list
 * ("doctor", set by SelectDoctorAdapter) or from DoctorDetailActivity ("doctorid", "nickname",
 * "headurl", "company", "department", "fee"), which this screen passes on unchanged.
 */
public class SelectDoctorListActivity extends BaseFragmentActivity {

    @Override
    protected BaseFragment getFragment() {
        return new SelectDoctorFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A doctor confirmed on the detail screen is the result of this screen too.
        if (requestCode == SelectDoctorFragment.DOCTOR_DETAIL_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
