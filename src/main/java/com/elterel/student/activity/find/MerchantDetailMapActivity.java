/*
 * Shows the inherited merchant map screen for a single merchant: the Merchant from extra "object"
 * is passed to NearbyMerchantMapFragment through getMapFragment, and hiddenEditMenu runs after the
 * inherited menu is built.
 */
package com.elterel.student.activity.find;

import android.os.Bundle;
import android.view.Menu;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.fragment.find.NearbyMerchantMapFragment;
import com.elterel.student.meta.resp.QryMerchantResp.Response_Body.Merchant;

/**
 * 商户详情地图
 */
public class MerchantDetailMapActivity extends NearbyMerchantActivity {

	/** 商户对象实体 */
	private Merchant merchant;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the field is ready if the inherited setup requests the map
		// fragment.
		merchant = (Merchant) getIntent().getSerializableExtra("object");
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
		return new NearbyMerchantMapFragment(merchant);
	}
}
