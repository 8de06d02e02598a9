/*
 * Builds and runs an app-upgrade dialog from an upgrade response. The constructor copies the
 * version and download data into a DownDialogInfo. execute shows the dialog, with buttons chosen
 * by whether the upgrade is forced. The download button goes through an optional mobile-data
 * confirmation to startDownload, which registers this object as the download observer. onChange
 * then drives the progress bar and turns the positive button into an install or retry action.
 * execute must run before any download, because downUpgrade and onChange use the dialog and
 * progress views that it creates.
 */
package com.elterel.student.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elterel.base.Session;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.download.DownLoadObserver;
import com.elterel.base.download.FileDownLoad;
import com.elterel.base.upgrade.IUpgradeCallback;
import com.elterel.base.upgrade.UpgradeHelper;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.FileUtil;
import com.elterel.base.util.NetUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.util.ApkAutoInstall;

/**
 * 升级提示框
 */
public class OpenUpgradeDialog implements DownLoadObserver {
    private static final String TAG = "OpenUpgradeDialog";
    /**
     * Preference key for the checkbox state; setUpdatePlay reads it and its listener writes every
     * toggle.
     */
    public static final String DISPLAY_UPDATE = "display_update";
    /**
     * Preference key holding the versionCode the user chose to ignore; execute(false) compares
     * against it.
     */
    private static final String IGNORE_UPDATE_VERSION = "ignore_update_version";

    /**
     * 下载对话框需要的信息
     */
    protected DownDialogInfo downDialogInfo;
    protected Context context;
    protected IUpgradeCallback iUpgradeCallback;
    private MaterialDialog dialog;
    private TextView mProgressText;
    private ProgressBar mProgressBar;

    /**
     * True from enqueue until onChange sees completion or any non-progress status; startDownload
     * refuses a second enqueue while it is set.
     */
    private boolean isStartDownload = false;
    private String versionName;
    /**
     * Ties the "ignore this version" choice to the response: written by the ignore button,
     * compared in execute.
     */
    private int versionCode;

    /**
     * context must be assigned before processInfo, which reads string resources from it.
     */
    public OpenUpgradeDialog(Context context, UpgradeHelper.UpgradeResp upgradeResp) {
        this.context = context;
        processInfo(upgradeResp);
    }

    public void setUpgradeCallback(IUpgradeCallback iUpgradeCallback) {
        this.iUpgradeCallback = iUpgradeCallback;
    }

    /**
     * Acts only when info is an UpgradeResp; otherwise downDialogInfo stays null, and execute
     * relies on it being set.
     */
    private void processInfo(Object info) {

        if (info instanceof UpgradeHelper.UpgradeResp) {
            UpgradeHelper.UpgradeResp.UpgradeInfo upgradeInfo = ((UpgradeHelper.UpgradeResp) info).getUpgradeInfo();
            versionName = upgradeInfo.getVersionname();
            versionCode = upgradeInfo.getVersioncode();
            String title = context.getString(R.string.app_name) +
                    "版本更新" + versionName;
            String content = context.getResources().getString(R.string.dialog_upgrade_message);
            // Content starts as the forced-upgrade message and is replaced for optional upgrades.
            // For example, an optional upgrade with description "Fixes" gives the
            // upgrade_isdownload text, a newline, then "Fixes".
            if (!upgradeInfo.isUpgradeforce()) {
                content = context.getString(R.string.upgrade_isdownload);
            }
            if (!StringUtil.isEmpty(upgradeInfo.getDescription()))
                content += "\n" + upgradeInfo.getDescription();
            downDialogInfo = new DownDialogInfo();
            downDialogInfo.setTitle(title);
            downDialogInfo.setDescription(content);
            downDialogInfo.url = upgradeInfo.getDownloadurl();
            downDialogInfo.setUpgradeforce(upgradeInfo.isUpgradeforce());
            // notifyIcon and notifyText are not set here, so startDownload passes on whatever
            // FileDownInfo holds by default.
            downDialogInfo.setNotificationVisibility(true);
        }

    }

    public boolean isShowing() {
        // False until execute has created a dialog.
        return dialog == null ? false : dialog.isShowing();
    }

    public final void execute() {
        execute(false);
    }

    /**
     * With isDetail true the ignored-version check is skipped and the dialog always appears. With
     * false, a stored value of 12 and a versionCode of 12 make it return before building anything.
     */
    public final void execute(boolean isDetail) {
        // Each call builds a fresh dialog, so the flag is reset to let that dialog's download
        // button enqueue.
        isStartDownload = false;
        if (!isDetail) {
            //是否忽略此版本
            int dataVersion = versionCode;
            int sysVersion = SysSharePres.getInstance().getInt(IGNORE_UPDATE_VERSION);
            if (dataVersion == sysVersion) {
                return;
            }
        }
        // The field is overwritten on every call, so later onChange callbacks update the newest
        // dialog and progress views.
        dialog = new MaterialDialog(context);
        View view = View.inflate(context, R.layout.layout_progressbar, null);
        //更新的title
        final TextView updateTitle = (TextView) view.findViewById(R.id.tv_update_title);
        //更新的msg
        final TextView updateMsg = (TextView) view.findViewById(R.id.tv_update_msg);
        final LinearLayout tvMsgll = (LinearLayout) view.findViewById(R.id.tv_update_ll);
        //下载进度
        final LinearLayout progressParent = (LinearLayout) view.findViewById(R.id.ll_progress_parent);
        CheckBox displayUpdate = (CheckBox) view.findViewById(R.id.dispaly_update);
        //强制更新
        TextView forceUpdate = (TextView) view.findViewById(R.id.force_hint);
        mProgressText = (TextView) view.findViewById(R.id.tv_update_progress);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_downloadBar);
        // Needs downDialogInfo to exist; it decides whether the force hint or the checkbox is
        // shown.
        setUpdatePlay(displayUpdate, forceUpdate);

        updateTitle.setText(downDialogInfo.getTitle());
        updateMsg.setText(downDialogInfo.getDescription());
        dialog.setView(view);
        // A title set through setUpgradeDialogTitle before execute goes on the dialog frame;
        // without one only the inflated header text shows.
        if (StringUtil.isNotEmpty(dialogTitle)) {
            dialog.setTitle(dialogTitle);
        }
        // Records in Session that a newer version exists, and its name, before the user picks any
        // button.
        Session.setLastestVersion(false);
        Session.setLastestVersionName(versionName);
        // Forced: the negative button only dismisses. Optional: it also stores versionCode as
        // ignored. Both positive buttons behave the same.
        if (downDialogInfo.getUpgradeforce()) {

            dialog.setNegativeButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("下载", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message block is swapped for the progress block before the network
                    // check, so the progress area shows even if the mobile-data prompt is then
                    // cancelled.
                    progressParent.setVisibility(View.VISIBLE);
                    tvMsgll.setVisibility(View.GONE);
                    showNetDialog();
                }
            });

        } else {

            dialog.setNegativeButton("忽略此版本", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SysSharePres.getInstance().putInt(IGNORE_UPDATE_VERSION, versionCode);
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("下载", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressParent.setVisibility(View.VISIBLE);
                    tvMsgll.setVisibility(View.GONE);
                    showNetDialog();
                }
            });
        }

        // Outside touches do not close the dialog, so a forced upgrade can only be left through
        // its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Any network state other than 1 asks for confirmation, and downUpgrade runs only on "下载".
     * Cancelling leaves the progress area visible with no download.
     */
    private void showNetDialog() {

        // 1 表示 WIFI 网络
        if (1 != NetUtil.getNetworkState(context)) {
            final MaterialDialog netDialog = new MaterialDialog(context);
            netDialog.setMessage("您当前正在非WIFI网络状态下，是否继续下载？");
            netDialog.setPositiveButton("下载", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downUpgrade();
                    netDialog.dismiss();
                }
            });
            netDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    netDialog.dismiss();
                }
            });
            netDialog.show();
        } else {
            downUpgrade();
        }

    }

    private String dialogTitle;

    public void setUpgradeDialogTitle(String title) {
        this.dialogTitle = title;
    }

    /**
     * For forced upgrades this locks the positive button and hides the exit button during the
     * download; onChange makes them usable again. The callback is told the force flag even when
     * startDownload only toasted a duplicate.
     */
    protected void downUpgrade() {

        if (downDialogInfo.getUpgradeforce()) {
            dialog.getPositiveButton().setClickable(false);
            dialog.getNegativeButton().setVisibility(View.GONE);
        }
        startDownload();
        if (null != iUpgradeCallback) {
            iUpgradeCallback.onUpgradeBack(downDialogInfo.getUpgradeforce());
        }
    }

    /**
     * 设置强制更新提示或显示更新的勾选框
     */
    private void setUpdatePlay(CheckBox displayUpdate, TextView forceUpdate) {

        // When updatePlay is false neither control is touched, so both keep their layout
        // visibility; processInfo never sets it.
        if (!downDialogInfo.getUpdatePlay()) {
            return;
        }

        // Forced upgrades show only the hint and never the checkbox.
        if (downDialogInfo.upgradeforce) {
            forceUpdate.setVisibility(View.VISIBLE);
            return;
        }

        displayUpdate.setVisibility(View.VISIBLE);
        // The checkbox starts from the stored value (false if absent).
        boolean check = SysSharePres.getInstance().getBoolean(DISPLAY_UPDATE, false);

        displayUpdate.setChecked(check);
        displayUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SysSharePres.getInstance().putBoolean(DISPLAY_UPDATE, isChecked);
            }
        });

    }

    /**
     * 启动下载
     */
    protected void startDownload() {
        // Guards against a repeat tap while a download is active; onChange clears the flag.
        if (isStartDownload) {
            CustomToast.shortShow("正在下载");
            return;
        }

        CustomToast.shortShow("开始下载");
        isStartDownload = true;
        FileDownLoad fileDownLoad = FileDownLoad.getInstance();
        FileDownLoad.FileDownInfo fileDownInfo = new FileDownLoad.FileDownInfo();
        fileDownInfo.url = downDialogInfo.url;
        LogUtil.e("XXXXXXXXXXXXXXXXXXX", "startDownload()" + fileDownInfo.url);
        fileDownInfo.notifyIcon = downDialogInfo.notifyIcon;
        fileDownInfo.notifyText = downDialogInfo.notifyText;
        fileDownInfo.notificationVisibility = downDialogInfo.notificationVisibility;
        // enqueue returns the id used for every later call. The observer is registered before
        // executeDownload so status updates from the start reach onChange.
        fileid = fileDownLoad.enqueue(context, fileDownInfo);
        fileDownLoad.registerObserver(fileid, this);
        fileDownLoad.executeDownload(fileid);
        UpgradeHelper.getInstance().setFileid(fileid);
        // The install button in onChange reads this stored path, not getFilepath.
        SysSharePres.getInstance().putString("UPGRADE_FILE_LOCAL_PATH_KEY", FileUtil.CLIENT_ROOT + "/" + fileDownInfo.filename);
    }

    private String fileid;

    private String getFilepath() {
        return FileDownLoad.getInstance().getFilepath(fileid);
    }

    /**
     * 更新下载进度
     */
    protected void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        mProgressText.setText(progress + "%");
    }

    /**
     * 升级对话框的下载信息
     */
    public static class DownDialogInfo extends FileDownLoad.FileDownInfo {
        private String title;
        private String description;
        private boolean updatePlay;
        /**
         * 是否强制更新
         */
        private boolean upgradeforce;

        public boolean getUpgradeforce() {
            return upgradeforce;
        }

        public void setUpgradeforce(boolean upgradeforce) {
            this.upgradeforce = upgradeforce;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setNotificationVisibility(boolean notificationVisibility) {
            this.notificationVisibility = notificationVisibility;
        }

        public void setNotifyIcon(int icon) {
            this.notifyIcon = icon;
        }

        public void setNotifyText(String text) {
            this.notifyText = text;
        }

        public boolean getUpdatePlay() {
            return updatePlay;
        }

        public void setUpdatePlay(boolean updatePlay) {
            this.updatePlay = updatePlay;
        }
    }

    @Override
    public void onChange(int status, String path, int percent) {
        // Only status 300 below 100 percent counts as still running. Status 300 at 40 keeps the
        // flag; status 200, or any status at 100, clears it.
        if (percent == 100 || status != 300) {
            isStartDownload = false;
        }
        // Success is percent 100 with any status, or status 200. The buttons locked in downUpgrade
        // are restored, the positive one becomes "安装", and the observer is unregistered and delete
        // is called for the id.
        if (percent == 100 || status == 200) {
            mProgressText.setText("下载成功");
            dialog.getPositiveButton().setClickable(true);
            dialog.getNegativeButton().setVisibility(View.VISIBLE);
            dialog.getPositiveButton().setText("安装");
            dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApkAutoInstall.installPackageViaIntent(context, SysSharePres.getInstance().getString("UPGRADE_FILE_LOCAL_PATH_KEY"));


                }
            });
            FileDownLoad.getInstance().unregisterObserver(fileid);
            FileDownLoad.getInstance().delete(fileid);

        } else if (status == 300) {

            // Status 300 below 100 percent only moves the bar.
            setProgress(percent);

        } else {
            // Any other status is a failure. The retry button can call downUpgrade again because
            // the flag was already cleared above.
            dialog.getPositiveButton().setClickable(true);
            dialog.getPositiveButton().setText("重新下载");
            dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileDownLoad.getInstance().unregisterObserver(fileid);
                    FileDownLoad.getInstance().delete(fileid);
                    downUpgrade();
                }
            });
            mProgressText.setText("下载异常");

            FileDownLoad.getInstance().unregisterObserver(fileid);
            FileDownLoad.getInstance().delete(fileid);
        }
    }
}
