/*
 * Shows the inherited hospital map screen for a single hospital by handing the Hospital from extra
 * "object" to NearbyHospitalMapFragment through getMapFragment, and calls hiddenEditMenu after the
 * inherited menu is built.
 */
package com.elterel.student.activity.find;

import android.os.Bundle;
import android.view.Menu;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.fragment.find.NearbyHospitalMapFragment;
import com.elterel.student.meta.resp.QryNearHospitalResp.Response_Body.Hospital;

/**
 * 医院详情地图
 */
public class HospitalDetailMapActivity extends NearbyHospitalActivity {

	/** 医院对象实体 */
	private Hospital hospital;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the field is already set if the inherited setup asks
		// getMapFragment for its fragment.
		hospital = (Hospital) getIntent().getSerializableExtra("object");
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		hiddenEditMenu();
		return true;
	}

	@Override
	public BaseFragment getMapFragment() {
		return new NearbyHospitalMapFragment(hospital);
	}
}
