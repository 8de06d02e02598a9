/*
 * Fills the shared nearby row with a hospital: picture, hospital name, location name in the
 * departments view, and distance. The hospital-name view is hidden, and the name view is widened
 * to take its place.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.meta.resp.QryNearHospitalResp;
import com.elterel.student.widget.HeadView;

import java.util.List;

public class NearbyHospitalAdapter extends NearAdapter<QryNearHospitalResp.Response_Body.Hospital>{

	public NearbyHospitalAdapter(Context context, List<QryNearHospitalResp.Response_Body.Hospital> list) {
		super(context, list);
	}

	@Override
	public void dispatchItemWork(QryNearHospitalResp.Response_Body.Hospital t,
			HeadView headView, TextView textName, TextView textDepartments,
			TextView textHospitalName, TextView textDistance) {
		headView.setHeadImage(getContext(),t.getPicurl(), 2, R.drawable.icon_photo_default);
		textName.setText(t.getHosname());
		textDepartments.setText(t.getLocatname());
		// Only this adapter hides the hospital-name view; the hospital's name is shown in textName
		// instead.
		textHospitalName.setVisibility(View.GONE);
		// The cast assumes the name view sits inside a LinearLayout. Setting its width to match
		// the parent lets the name use the room left by the hidden view.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textName.getLayoutParams();
		lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		textName.setLayoutParams(lp);
		textDistance.setText(t.getDistance());
	}
}
