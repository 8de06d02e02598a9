/*
 * Fills the shared nearby row with a merchant: cover image, name, an activity badge, a location
 * and a consult label, each with its own icon. Tapping the badge view opens
 * MerchantDiscoveryActivity for that merchant. Tapping the consult view stores the merchant in
 * checkedItemInfo and calls toChatDirection. That method builds a ConsultObject from the session
 * user and the stored merchant, and opens chat once the login check passes.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.activity.find.MerchantDiscoveryActivity;
import com.elterel.student.activity.find.NearbyMerchantActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.resp.QryMerchantResp;
import com.elterel.student.util.ChatUtil;
import com.elterel.student.util.IntentUtil;
import com.elterel.student.widget.HeadView;

import java.util.List;

public class NearMerchantAdpter extends NearAdapter<QryMerchantResp.Response_Body.Merchant>{
	/**
	 * Holds the merchant whose consult view was tapped last; toChatDirection reads it, so it must
	 * be set before that method runs.
	 */
	private QryMerchantResp.Response_Body.Merchant checkedItemInfo;
	private NearbyMerchantActivity mActivity;
	public NearMerchantAdpter(Context context,
			List<QryMerchantResp.Response_Body.Merchant> list) {
		super(context, list);
		// mActivity stays null unless the adapter is built from a NearbyMerchantActivity, and
		// toChatDirection passes it on as it is.
		if(context instanceof NearbyMerchantActivity){
			mActivity = (NearbyMerchantActivity)context;
		}
	}

	/**
	 * Arguments come in NearAdapter's order. So textActivity is the departments view, textDistance
	 * is the hospital-name view, and textConsultDoctor is the distance view, whose location icon
	 * is replaced here by the customer icon.
	 */
	@Override
	public void dispatchItemWork(final QryMerchantResp.Response_Body.Merchant itemInfo, HeadView headView,
			TextView textName, TextView textActivity,
			TextView textDistance, TextView textConsultDoctor) {
		headView.setHeadImage(getContext(),itemInfo.getCover(), 2, R.drawable.icon_photo_default);;
		textName.setText(itemInfo.getMername());
		//倾听手机图标
		Drawable drawable_act = getContext().getResources().getDrawable(R.drawable.ic_voice_msg);
		Drawable drawable_pos = getContext().getResources().getDrawable(R.drawable.ic_location);
		Drawable drawable_customer = getContext().getResources().getDrawable(R.drawable.ic_customer);
		//这一步必须要做,否则不会显示.
		if(drawable_act!=null){
			drawable_act.setBounds(0, 0, drawable_act.getMinimumWidth(), drawable_act.getMinimumHeight());
		}
		if(drawable_pos!=null){
			drawable_pos.setBounds(0, 0, drawable_pos.getMinimumWidth(), drawable_pos.getMinimumHeight());
		}
		if(drawable_customer!=null){
			drawable_customer.setBounds(0, 0, drawable_customer.getMinimumWidth(), drawable_customer.getMinimumHeight());
		}
		textActivity.setCompoundDrawables(drawable_act, null, null,null);
		textActivity.setCompoundDrawablePadding(12);
		textDistance.setCompoundDrawables(drawable_pos, null, null,null);
		textDistance.setCompoundDrawablePadding(12);
		textConsultDoctor.setCompoundDrawables(drawable_customer, null, null,null);
		textConsultDoctor.setCompoundDrawablePadding(12);
		// The text is cleared when the flag is not "1", so a recycled row does not keep an earlier
		// merchant's 新活动 badge.
		if("1".equals(itemInfo.getActionflag())){
			textActivity.setText("新活动");
		}else{
			textActivity.setText("");
		}
		
		textConsultDoctor.setText("咨询商家");
		textDistance.setText(itemInfo.getDistance());
		textActivity.setTextColor(getContext().getResources().getColor(R.color.primary_light_green));
		textDistance.setTextColor(getContext().getResources().getColor(R.color.primary_blue));
		textName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		textActivity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}

			
		});
		// A view keeps only one click listener, so this one replaces the empty listener set just
		// above.
		textActivity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.sendIntent(getContext(), MerchantDiscoveryActivity.class, "merchantId", itemInfo.getMerchantid());
			}
		});
		textConsultDoctor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The merchant captured by this bind call is stored in the field so that
				// toChatDirection can read it without a parameter.
				checkedItemInfo  = itemInfo;
				toChatDirection();
			}
		});
	}
	
	public void toChatDirection() {
		// Chat opens only when PermissionManager.isNotNeedLogin returns true for the merchant chat
		// action code; otherwise the method does nothing more.
		if(PermissionManager.isNotNeedLogin(mActivity, LoginEvent.ACTION_CODE_MY_MERCHANT_CHAT, "")){
			LogUtil.w("IIIIIIIIII","userId====>"+AppSession.getUserid()+"  merchantid====>"+checkedItemInfo.getMerchantid()+"   coverpic=====>"+checkedItemInfo.getCoverpic());
			// The consult object carries the session user id, the merchant id and the cover
			// picture, and it is passed to ChatUtil with an empty string argument.
			ConsultObject co = new ConsultObject();
			co.setConsultuserid(AppSession.getUserid());
			co.setMerchantid(checkedItemInfo.getMerchantid());
			co.setServuserheadpic(checkedItemInfo.getCoverpic());
			ChatUtil.toChatDirection(mActivity, "", co);
		}
		
	}
}
