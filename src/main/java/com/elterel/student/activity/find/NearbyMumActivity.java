/*
 * Nearby-mothers search screen that reuses NearbyDoctorActivity and only swaps in
 * NearbyMumFragment and a nickname search hint.
 */
package com.elterel.student.activity.find;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.R;
import com.elterel.student.fragment.find.NearbyMumFragment;

/**
 * 附近妈妈
 */
public class NearbyMumActivity extends NearbyDoctorActivity {

    protected BaseFragment getFragment() {
        return new NearbyMumFragment();
    }

    @Override
    public String getHintText() {
        return getResources().getString(R.string.please_input_mom_nickname);
    }
}
