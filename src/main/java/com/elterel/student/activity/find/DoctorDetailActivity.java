/*
 * Shows one nearby doctor's details. onCreate sets the layout, reads the Serializable doctor from
 * the intent extra "object", then calls initView. initView looks up each view and, only when that
 * extra was present, calls initData. initData copies the avatar URL, nickname, hospital,
 * department, location name and distance into the views and uses the nickname as the centered
 * title.
 */
package com.elterel.student.activity.find;

import android.os.Bundle;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.meta.resp.QryNearDoctorResp.Response_Body.Doctor;
import com.elterel.student.widget.HeadView;

/**
 * 附近医生详情界面
 */
public class DoctorDetailActivity extends BaseActivity {

	/**
	 * 医生对象实体
	 */
	private Doctor doctor;

	/**
	 * 头像
	 */
	private HeadView mHvAvatar;
	/**
	 * 医生昵称
	 */
	private TextView mTvNickname;
	/**
	 * 科室
	 */
	private TextView mTvDepartment;
	/**
	 * 医院
	 */
	private TextView mTvHospital;
	/**
	 * 距离
	 */
	private TextView mTvFrom;
	/**
	 * 详细地址
	 */
	private TextView mTvAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_detial);
		// The cast expects a Doctor under "object"; when the extra is missing this is null and the
		// views keep their layout defaults.
		doctor = (Doctor) getIntent().getSerializableExtra("object");
		initView();
	}

	/**初始化View*/
	private void initView() {
		mHvAvatar = (HeadView) findViewById(R.id.hv_avatar);
		mTvNickname = (TextView) findViewById(R.id.tv_nickname);
		mTvDepartment = (TextView) findViewById(R.id.tv_department);
		mTvHospital = (TextView) findViewById(R.id.tv_hospital);
		mTvFrom = (TextView) findViewById(R.id.tv_from);
		mTvAddress = (TextView) findViewById(R.id.tv_address);

		// initData must run after the lookups above because it writes into these view fields.
		if (null != doctor) {
			initData(doctor);
		}
	}

	/**加载数据*/
	private void initData(Doctor doctor) {
		mHvAvatar.setHeadImage(this, doctor.getHeadurl(), 2, R.drawable.icon_default_doctor);
		mTvNickname.setText(doctor.getNickname());
		mTvHospital.setText(doctor.getCompany());
		mTvDepartment.setText(doctor.getDepartment());
		mTvNickname.setText(doctor.getNickname());
		mTvAddress.setText(doctor.getLocatname());
		mTvFrom.setText(doctor.getDistance());
		setCenterTitle(doctor.getNickname());
	}

}
