/*
 * Chooses the content fragment for the merchant discovery list. If the intent carries a ready
 * "discovery" list, MerchantDiscoveryFragment is built from it. Otherwise it is built from the
 * "merchantId" string extra, which is null when that extra is absent too.
 */
package com.elterel.student.activity.find;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.MerchantDiscoveryFragment;
import com.elterel.student.meta.resp.QryDiscoveryResp.Response_Body.Discovery;

import java.util.List;

/**
 * 商户发现列表
 */
public class MerchantDiscoveryActivity extends BaseFragmentActivity {

	/** 发现列表 */
	private List<Discovery> discovery;

	private String merchantId;

	@Override
	protected BaseFragment getFragment() {
		discovery = (List<Discovery>) getIntent().getSerializableExtra("discovery");
		merchantId = getIntent().getStringExtra("merchantId");
		if (null != discovery) {
			return new MerchantDiscoveryFragment(discovery);
		}
		return new MerchantDiscoveryFragment(merchantId);
	}
}
