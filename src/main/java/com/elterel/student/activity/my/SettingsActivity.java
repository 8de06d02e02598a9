/*
 * Settings screen with clear cache, manual upgrade check, change password and logout. Clearing the
 * cache and logging out both ask for confirmation in a MaterialDialog. The activity acts as the
 * upgrade callback: it registers itself with UpgradeHelper before a manual check, and the results
 * come back through onCheckResult, onUpgradeComplete and onUpgradeBack.
 */
package com.elterel.student.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.upgrade.IUpgradeCallback;
import com.elterel.base.upgrade.OpenUpgradeDialog;
import com.elterel.base.upgrade.UpgradeHelper;
import com.elterel.base.util.ACache;
import com.elterel.base.util.CacheUtil;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.FileUtil;
import com.elterel.base.util.SystemManage;
import com.elterel.base.view.FormEditView;
import com.elterel.student.R;
import com.elterel.student.activity.login.ChangePasswordActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.DemoHelper;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.db.ChatProvider;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.UserLogout;
import com.elterel.student.util.ApkAutoInstall;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseActivity implements
		View.OnClickListener, IUpgradeCallback {

	private FormEditView mFvClearCache;
	private FormEditView mFvVersionUpdate;
	private FormEditView mFvChangePassword;
	private Button mBtnLogout;
	/**
	 * Holds whichever confirmation dialog was built last, so that its own button listeners can
	 * dismiss it.
	 */
	private MaterialDialog mMaterialDialog;
	private TextView mTvVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		initView();
	}

	private void initView() {
		mFvClearCache = (FormEditView) findViewById(R.id.fv_clear_cache);
		mFvVersionUpdate = (FormEditView) findViewById(R.id.fv_version_update);
		mFvChangePassword = (FormEditView) findViewById(R.id.fv_change_password);
		mBtnLogout = (Button) findViewById(R.id.btn_logout);
		mTvVersion = (TextView) findViewById(R.id.tv_version);

		mFvClearCache.setOnClickListener(this);
		mFvVersionUpdate.setOnClickListener(this);
		mFvChangePassword.setOnClickListener(this);
		mBtnLogout.setOnClickListener(this);

		mTvVersion.setText("当前版本：V1.1");

		initData();
	}

	private void initData() {
		// The logout and change-password rows become visible only for a logged-in user; otherwise
		// they keep the layout's visibility.
		if (AppSession.isLogining()) {
			mBtnLogout.setVisibility(View.VISIBLE);
			mFvChangePassword.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.fv_clear_cache:
			clearCache();
			break;

		case R.id.fv_version_update:
			// The callback is set before the check starts, so the result comes back to this
			// activity.
			UpgradeHelper.getInstance().setUpgradeCallback(this);
			UpgradeHelper.getInstance().checkUpdateManual(this);
			break;

		case R.id.fv_change_password:
			Intent intent = new Intent(this, ChangePasswordActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_logout:
			doLogout();
			break;

		default:
			break;
		}

	}

	/**
	 * 注销
	 */
	private void doLogout() {
		mMaterialDialog = new MaterialDialog(this)
				.setMessage(
						getResources().getString(R.string.action_logout)
								+ " ？")
				.setPositiveButton("确认", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						mMaterialDialog.dismiss();
						// Order matters: doUserLogoutReq reads AppSession.getUserid(), so it must
						// run before clearUserInfo wipes the session.
						DemoHelper.getInstance().logout(true, null);
						doUserLogoutReq(); // 请求注销接口

						// 释放缓存
						ACache.get().clear();
						ChatProvider.markAllMsgAsRead(getContentResolver());
						AppSession.clearUserInfo();
						// Removes the stored authorizations of both social platforms, so the next
						// login asks for them again.
						UMShareAPI.get(SettingsActivity.this).deleteOauth(
								SettingsActivity.this, SHARE_MEDIA.WEIXIN, null);
						UMShareAPI.get(SettingsActivity.this).deleteOauth(
								SettingsActivity.this, SHARE_MEDIA.QQ, null);
						// Broadcasts the logout, so subscribers can react before this screen
						// finishes.
						EventBus.getDefault().post(new LoginEvent(false, LoginEvent.ACTION_CODE_LOGOUT, "Logout"));
						finish();

					}
				}).setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						mMaterialDialog.dismiss();
					}
				});
		mMaterialDialog.show();
	}

	/**
	 * 注销请求接口
	 */
	private void doUserLogoutReq() {
		UserLogout userLogout = new UserLogout();
		userLogout.setUserid(AppSession.getUserid());
		// A plain ApiCallback with no overrides, so the logout response only gets the base
		// handling.
		doRequest(userLogout, new ApiCallback<>(this));
	}

	/**
	 * 清除缓存
	 */
	private void clearCache() {
		// If the root folder holds zero bytes, only a toast is shown and no dialog opens.
		if (CacheUtil.getDirSize(new File(FileUtil.FILE_ROOT)) == 0) {
			CustomToast.shortShow("暂无缓存");
			return;
		}
		mMaterialDialog = new MaterialDialog(this)
				.setMessage(
						"是否确认"
								+ getResources().getString(
										R.string.title_activity_clear_cache)
								+ " ？")
				.setPositiveButton("确认", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mMaterialDialog.dismiss();

						// The root folder is deleted by both utilities and then recreated, so
						// later file writes still find it.
						CacheUtil.deleteFile(new File(FileUtil.FILE_ROOT));
						FileUtil.deleteFile(new File(FileUtil.FILE_ROOT));

						File cacheDir = new File(FileUtil.FILE_ROOT);
						if (!cacheDir.exists()) {
							cacheDir.mkdirs();
						}

						ACache.get().clear();
						// Shows the size measured after clearing.
						mFvClearCache.setText(CacheUtil.getCacheSize());
						CustomToast.shortShow("缓存清除成功");
					}
				}).setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mMaterialDialog.dismiss();
					}
				});
		mMaterialDialog.show();

	}

	@Override
	public void onCheckResult(boolean result, UpgradeHelper.UpgradeResp upgradeResp) {

		// A null response does nothing. If the installed version code is lower than the server's
		// (for example 10 against 12), the guide version is reset to 0 and the upgrade dialog
		// opens; otherwise the "already latest" toast shows.
		if (upgradeResp != null) {
			int code = upgradeResp.getUpgradeInfo().getVersioncode();
			if(SystemManage.getVersionCode(SettingsActivity.this) < code){
				AppSession.setGuideVersion(0);
			}

			if (SystemManage.getVersionCode(SettingsActivity.this) < code) {
				new OpenUpgradeDialog(SettingsActivity.this, upgradeResp)
						.execute(true);
			} else {
				CustomToast.shortShow("当前为最新版本");
			}
		}
	}

	@Override
	public void onUpgradeComplete(boolean result, String apkpath) {
		// A finished download is installed from apkpath; a failed one only shows a toast.
		if (result) {
			ApkAutoInstall.installPackageViaIntent(SettingsActivity.this,
					apkpath);
		} else {
			CustomToast.shortShow("更新失败，请稍后重试");
		}
	}

	@Override
	public void onUpgradeBack(boolean isEnforce) {
		// Shows the same "updating" toast whether or not the upgrade is enforced.
		CustomToast.shortShow("正在更新中...");
	}
}
