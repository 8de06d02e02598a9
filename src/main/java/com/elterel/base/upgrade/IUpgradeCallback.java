package com.elterel.base.upgrade;

/**
 * Results of UpgradeHelper and OpenUpgradeDialog.
 */
public interface IUpgradeCallback {

	/**
	 * The upgrade goes on in the background (a download started or is running); isForce is true
	 * when the new version is compulsory.
	 */
	void onUpgradeBack(boolean isForce);

	/**
	 * The check has finished; resp is null when the upgrade file could not be read.
	 */
	void onCheckResult(boolean hasNewVersion, UpgradeHelper.UpgradeResp resp);

	/**
	 * A downloaded package is ready to install at apkPath.
	 */
	void onUpgradeComplete(boolean ok, String apkPath);
}
