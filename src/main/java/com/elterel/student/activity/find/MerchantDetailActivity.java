/*
 * Shows one merchant's details and offers chat and calling. onCreate reads a Merchant from extra
 * "object" and calls initView, which binds the views, wires the chat button and the phone text,
 * and fills the screen if the merchant exists. The chat button first asks PermissionManager
 * whether login is needed; if it is, nothing more happens here. onLoginEvent then resumes the chat
 * when a login event with the same action code arrives while the session is logged in.
 * onlineService builds a ConsultObject from the current user id and the merchant's id and cover,
 * then opens the chat.
 */
package com.elterel.student.activity.find;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.resp.QryMerchantResp.Response_Body.Merchant;
import com.elterel.student.util.ChatUtil;
import com.elterel.student.util.IntentUtil;
import com.elterel.student.widget.HeadView;

/**
 * 商户详情界面
 */
public class MerchantDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_detial);

		merchant = (Merchant) getIntent().getSerializableExtra("object");
		
		initView();
	}

	private Merchant merchant;

	private HeadView mHvAvatar;
	private Button mBtnAction;
	private TextView mTvNickname;
	private TextView mTvPhone;
	private TextView mTvFrom;
	private TextView mTvAddress;
	private TextView mTvProfile;
	private LinearLayout mLlProfile;

	private void initView() {
		mHvAvatar = (HeadView) findViewById(R.id.hv_avatar);
		mBtnAction = (Button) findViewById(R.id.btn_action);
		mTvNickname = (TextView) findViewById(R.id.tv_nickname);
		mTvPhone = (TextView) findViewById(R.id.tv_phone);
		mTvFrom = (TextView) findViewById(R.id.tv_from);
		mTvAddress = (TextView) findViewById(R.id.tv_address);
		mTvProfile = (TextView) findViewById(R.id.tv_profile);
		mLlProfile = (LinearLayout) findViewById(R.id.ll_profile);

		mBtnAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This action code is the one onLoginEvent checks, which ties a finished login
				// back to this chat request.
				if (PermissionManager.isNotNeedLogin(MerchantDetailActivity.this, LoginEvent.ACTION_CODE_MY_MERCHANT_CHAT, "")) {
					onlineService();
				}
			}
		});

		mTvPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.sendDialIntent(MerchantDetailActivity.this, mTvPhone.getText().toString());
			}
		});

		if (null != merchant) {
			initData(merchant);
		}
	}

	/**客服聊天*/
	private void onlineService() {
		// Guards the login-event path, which can reach this method even when no merchant was
		// passed in.
		if (null == merchant) {
			return;
		}
		ConsultObject consultObject = new ConsultObject();
		consultObject.setConsultuserid(AppSession.getUserid());
		consultObject.setMerchantid(merchant.getMerchantid());
		consultObject.setServuserheadpic(merchant.getCover());
		ChatUtil.toChatDirection(MerchantDetailActivity.this, "", consultObject);
	}

	/**
	 * 加载数据
	 * 
	 * @param merchant
	 */
	private void initData(final Merchant merchant) {

		mHvAvatar.setHeadImage(this, merchant.getCover(), 2);

		// Each field is written and made visible only when non-empty, so absent values keep the
		// layout's visibility; for the profile the enclosing container is shown rather than the
		// text view.
		if (StringUtil.isNotEmpty(merchant.getMername())) {
			mTvNickname.setText(merchant.getMername());
			mTvNickname.setVisibility(View.VISIBLE);
		}
		if (StringUtil.isNotEmpty(merchant.getDistance())) {
			mTvFrom.setText(merchant.getDistance());
			mTvFrom.setVisibility(View.VISIBLE);
		}
		if (StringUtil.isNotEmpty(merchant.getPhone())) {
			mTvPhone.setText(merchant.getPhone());
			mTvPhone.setVisibility(View.VISIBLE);
		}
		if (StringUtil.isNotEmpty(merchant.getAddress())) {
			mTvAddress.setText(merchant.getAddress());
			mTvAddress.setVisibility(View.VISIBLE);
		}
		if (StringUtil.isNotEmpty(merchant.getProfile())) {
			mTvProfile.setText(merchant.getProfile());
			mLlProfile.setVisibility(View.VISIBLE);
		}

		// The listener captures the merchant parameter and forwards it under "object", the key
		// MerchantDetailMapActivity reads.
		mTvAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				IntentUtil.sendIntent(MerchantDetailActivity.this, MerchantDetailMapActivity.class, "object", merchant);
			}
		});
	}

	@Override
	public void onLoginEvent(LoginEvent event) {
		super.onLoginEvent(event);
		if (AppSession.isLogining() && LoginEvent.ACTION_CODE_MY_MERCHANT_CHAT == event.getEventCode()) {
			onlineService();
		}
	};
}
