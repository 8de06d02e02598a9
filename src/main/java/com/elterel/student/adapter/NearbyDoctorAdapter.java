/*
 * Fills the shared nearby row with a doctor: head image with a doctor placeholder, nickname,
 * department, company in the hospital-name view, and the distance text.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.meta.resp.QryNearDoctorResp;
import com.elterel.student.widget.HeadView;

import java.util.List;

public class NearbyDoctorAdapter extends NearAdapter<QryNearDoctorResp.Response_Body.Doctor>{

	/**
	 * The raw List goes straight to the base, so its elements must be Doctor objects, or the cast
	 * into dispatchItemWork fails at bind time.
	 */
	public NearbyDoctorAdapter(Context context,
			List list) {
		super(context, list);
	}

	@Override
	public void dispatchItemWork(QryNearDoctorResp.Response_Body.Doctor t,
			HeadView headView, TextView textName, TextView textDepartments,
			TextView textHospitalName, TextView textDistance) {
		headView.setHeadImage(getContext(),t.getHeadurl(), 2, R.drawable.icon_default_doctor);
		textName.setText(t.getNickname());
		textDepartments.setText(t.getDepartment());
		textHospitalName.setText(t.getCompany());
		textDistance.setText(t.getDistance());
	}
}
