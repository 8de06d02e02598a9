package com.elterel.base.upgrade;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * GET of the upgrade file (upgrade_file, relative to upgrade_url).
 */
public interface UpgradeRequest {

	@GET
	Call<UpgradeHelper.UpgradeResp> upgrade(@Url String upgradeFile);
}
