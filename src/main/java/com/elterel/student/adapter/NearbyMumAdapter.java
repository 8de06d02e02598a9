/*
 * Fills the shared nearby row with a mother's entry: head image with a baby placeholder, nickname,
 * child info, a combined location-and-address line, and distance.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.meta.resp.QryNearMumResp;
import com.elterel.student.widget.HeadView;

import java.util.List;

public class NearbyMumAdapter extends NearAdapter<QryNearMumResp.Response_Body.Mum>{

	public NearbyMumAdapter(Context context, List<QryNearMumResp.Response_Body.Mum> list) {
		super(context, list);
	}

	@Override
	public void dispatchItemWork(QryNearMumResp.Response_Body.Mum t,
			HeadView headView, TextView textName, TextView textDepartments,
			TextView textHospitalName, TextView textDistance) {
		headView.setHeadImage(getContext(),t.getHeadurl(), 2, R.drawable.icon_default_baby);
		textName.setText(t.getNickname());
		textDepartments.setText(t.getChildinfo());
		String locatname = "";
		String address = "";
		// Each part stays an empty string unless StringUtil.isNotEmpty accepts it, so only the
		// present parts are joined. For example, locatname "A" with an empty address shows "A".
		if(StringUtil.isNotEmpty(t.getLocatname())){
			locatname = t.getLocatname();
		}
		if(StringUtil.isNotEmpty(t.getAddress())){
			address = t.getAddress();
		}
		textHospitalName.setText(locatname+address);
		textDistance.setText(t.getDistance());
	}
}
