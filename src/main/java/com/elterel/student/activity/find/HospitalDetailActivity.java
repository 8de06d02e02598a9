/*
 * Shows one hospital's details. onCreate reads a Hospital from the intent extra "object" and calls
 * initView, which binds the views, makes the action button dial, and fills the screen when the
 * hospital is present. initData writes the picture, name, distance and address, and puts the phone
 * number on the button. It titles the screen with the name and makes a tap on the address open
 * HospitalDetailMapActivity with the same hospital under "object".
 */
package com.elterel.student.activity.find;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.meta.resp.QryNearHospitalResp.Response_Body.Hospital;
import com.elterel.student.util.IntentUtil;
import com.elterel.student.widget.HeadView;

/**
 * 医院详情界面
 */
public class HospitalDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospital_detial);

		hospital = (Hospital) getIntent().getSerializableExtra("object");

		initView();
	}

	/** 医院对象实体 */
	private Hospital hospital;

	/** 头像 */
	private HeadView mHvAvatar;
	/** 医院昵称 */
	private TextView mTvNickname;
	/** 拨打电话 */
	private Button mBtnAction;
	/** 距离 */
	private TextView mTvFrom;
	/** 详细地址 */
	private TextView mTvAddress;

	/** 初始化view */
	private void initView() {
		mHvAvatar = (HeadView) findViewById(R.id.hv_avatar);
		mTvNickname = (TextView) findViewById(R.id.tv_nickname);
		mBtnAction = (Button) findViewById(R.id.btn_action);
		mTvFrom = (TextView) findViewById(R.id.tv_from);
		mTvAddress = (TextView) findViewById(R.id.tv_address);

		mBtnAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number dialed is read back from the button label, so it depends on initData
				// having copied the tel there.
				IntentUtil.sendDialIntent(HospitalDetailActivity.this, mBtnAction.getText().toString());
			}
		});

		if (null != hospital) {
			initData(hospital);
		}
	}

	/** 加载数据 */
	private void initData(final Hospital hospital) {
		mHvAvatar.setHeadImage(this, hospital.getPicurl(), 2);
		mTvNickname.setText(hospital.getHosname());
		mTvFrom.setText(hospital.getDistance());

		mTvAddress.setText(hospital.getAddress());
		// The button is only made visible here; with an empty tel it keeps whatever visibility the
		// layout gives it.
		if (StringUtil.isNotEmpty(hospital.getTel())) {
			mBtnAction.setVisibility(View.VISIBLE);
			mBtnAction.setText(hospital.getTel());
		}

		setCenterTitle(hospital.getHosname());

		mTvAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				IntentUtil.sendIntent(HospitalDetailActivity.this, HospitalDetailMapActivity.class, "object", hospital);
			}
		});

	}
}
