/*
 * Shows an upgrade prompt built from a server upgrade response and runs the APK download it
 * offers. The constructor turns the response into a DownDialogInfo. execute then builds the
 * dialog, whose download button goes through showNetDialog and downUpgrade to startDownload.
 * startDownload enqueues the file with FileDownLoad and registers this object as its observer.
 * FileDownLoad reports back through onChange, which moves the progress bar and rewrites the
 * positive button into an install or retry action; forced upgrades keep the dialog open and lock
 * its buttons while downloading.
 */
package com.elterel.base.upgrade;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elterel.base.R;
import com.elterel.base.Session;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.download.DownLoadObserver;
import com.elterel.base.download.FileDownLoad;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.FileUtil;
import com.elterel.base.util.NetUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.elterel.base.util.SystemManage;
import com.elterel.base.util.log.LogUtil;

public class OpenUpgradeDialog implements DownLoadObserver {
    /**
     * Preference key holding the version code the user chose to ignore; execute compares it with
     * versionCode to decide whether to show anything at all.
     */
    private static final String IGNORE_UPDATE_VERSION = "ignore_update_version";
    private static final String TAG = "OpenUpgradeDialog";
    /**
     * Preference key for the check box state that setUpdatePlay reads and writes.
     */
    public static final String DISPLAY_UPDATE = "display_update";

    /**
     * Download request that also carries the text and flags the dialog shows. The notification
     * setters write fields inherited from FileDownInfo, which startDownload later copies into a
     * fresh FileDownInfo.
     */
    public static class DownDialogInfo extends
            FileDownLoad.FileDownInfo {

        private String title;

        private String description;

        /**
         * When false, setUpdatePlay leaves both the check box and the force hint hidden;
         * processInfo never sets it.
         */
        private boolean updatePlay;

        /**
         * Forced-upgrade flag copied from the response. It selects the exit and download buttons
         * in execute and the button locking in downUpgrade.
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

        public void setNotifyIcon(int notifyIcon) {
            this.notifyIcon = notifyIcon;
        }

        public void setNotifyText(String notifyText) {
            this.notifyText = notifyText;
        }

        public boolean getUpdatePlay() {
            return updatePlay;
        }

        public void setUpdatePlay(boolean updatePlay) {
            this.updatePlay = updatePlay;
        }
    }

    //更新信息
    private int versionCode;

    private String versionName;


    /**
     * Built once by processInfo in the constructor and read by every later step.
     */
    protected DownDialogInfo downDialogInfo;
    protected Context context;
    protected IUpgradeCallback iUpgradeCallback;
    /**
     * Main upgrade dialog, created anew on each execute call. downUpgrade and onChange reach its
     * buttons, so they need execute to have run first.
     */
    private MaterialDialog dialog;
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    /**
     * Download id returned by FileDownLoad.enqueue; used to unregister the observer and delete the
     * download once it ends.
     */
    private String fileid;
    /**
     * Stops a second enqueue: set in startDownload, cleared by onChange when the download finishes
     * or fails, and reset on each execute.
     */
    private boolean isStartDownload = false;
    private String dialogTitle;


    public OpenUpgradeDialog(Context context,
                             UpgradeHelper.UpgradeResp upgradeResp) {
        this.context = context;
        processInfo(upgradeResp);
    }

    public void setUpgradeCallback(IUpgradeCallback iUpgradeCallback) {
        this.iUpgradeCallback = iUpgradeCallback;
    }

    /**
     * Takes Object but only acts on an UpgradeResp. The description starts from the forced-upgrade
     * message or, for optional upgrades, the ask-to-download message, and any server description
     * is appended after a line break.
     */
    private void processInfo(Object obj) {

        if (obj instanceof UpgradeHelper.UpgradeResp) {
            UpgradeHelper.UpgradeResp.UpgradeInfo info = ((UpgradeHelper.UpgradeResp) obj)
                    .getUpgradeInfo();
            versionName = info.getVersionname();
            versionCode = info.getVersioncode();
            // Title is the app name, a fixed label and the version name joined together, so
            // version name 2.1 ends the title with 2.1.
            String title = context.getString(R.string.app_name)
                    + "版本更新" + versionName;

            String description = context
                    .getResources()
                    .getString(R.string.dialog_upgrade_message);
            if (!info.isUpgradeforce()) {
                description = context.getString(R.string.upgrade_isdownload);
            }
            if (!StringUtil.isEmpty(info.getDescription())) {
                description += "\n" + info.getDescription();
            }

            downDialogInfo = new DownDialogInfo();
            downDialogInfo.setTitle(title);
            downDialogInfo.setDescription(description);
            downDialogInfo.url = info.getDownloadurl();
            downDialogInfo.setUpgradeforce(info.isUpgradeforce());
            // The notify icon and text are not set here, so startDownload copies whatever values
            // FileDownInfo gives them.
            downDialogInfo.setNotificationVisibility(true);

        }
    }

    /**
     * False before the first execute call, since dialog is only created there.
     */
    public boolean isShowing() {
        if (dialog == null) {
            return false;
        } else {
            return dialog.isShowing();
        }
    }

    public final void execute() {
        execute(false);
    }

    /**
     * Shows the dialog unless the offered version code equals the one stored as ignored;
     * showAnyway skips that check. For example, after the user ignores version 42, execute(false)
     * for 42 does nothing, while execute(true) or an offer of 43 shows the dialog.
     */
    public final void execute(boolean showAnyway) {
        isStartDownload = false;
        if (showAnyway
                || !(versionCode == SysSharePres.getInstance().getInt(
                IGNORE_UPDATE_VERSION))) {

            dialog = new MaterialDialog(context);

            View view = View.inflate(context, R.layout.layout_progressbar,
                    null);
            TextView tv_update_title = (TextView) view
                    .findViewById(R.id.tv_update_title);
            TextView tv_update_msg = (TextView) view
                    .findViewById(R.id.tv_update_msg);
            // Message and progress areas share the layout; a download click hides the message and
            // shows the progress bar in its place.
            final LinearLayout ll_update_msg = (LinearLayout) view.findViewById(R.id.tv_update_ll);

            //下载进度条
            final LinearLayout ll_progress = (LinearLayout) view.findViewById(R.id.ll_progress_parent);

            CheckBox update_play = (CheckBox) view.findViewById(R.id.dispaly_update);
            TextView force_hint = (TextView) view.findViewById(R.id.force_hint);
            // Kept in fields because setProgress and onChange update these views long after the
            // click handlers have returned.
            mProgressText = (TextView) view.findViewById(R.id.tv_update_progress);
            mProgressBar = (ProgressBar) view.findViewById(R.id.pb_downloadBar);
            setUpdatePlay(update_play, force_hint);

            tv_update_title.setText(downDialogInfo.getTitle());
            tv_update_msg.setText(downDialogInfo.getDescription());

            dialog.setView(view);

            if (StringUtil.isNotEmpty(dialogTitle)) {
                dialog.setTitle(dialogTitle);

            }

            // Records in the session that a newer version exists and which one, before the user
            // makes any choice.
            Session.setLastestVersion(false);
            Session.setLastestVersionName(versionName); // 设置更新的版本号

            // Forced upgrade: the negative button closes the dialog and finishes the host, so the
            // context must be an Activity. The positive button keeps the dialog open so the
            // progress stays visible.
            if (downDialogInfo.getUpgradeforce()) {
                dialog.setNegativeButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ((Activity) context).finish();
                    }
                });

                dialog.setPositiveButton("下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_progress.setVisibility(View.VISIBLE);
                        ll_update_msg.setVisibility(View.GONE);
                        showNetDialog();
                    }
                });

            } else {
                // Optional upgrade: ignoring stores this version code so later execute(false)
                // calls skip it.
                dialog.setNegativeButton("忽略此版本", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SysSharePres.getInstance().putInt(IGNORE_UPDATE_VERSION,
                                versionCode);
                        dialog.dismiss();
                    }
                });

                dialog.setPositiveButton("下载", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ll_progress.setVisibility(View.VISIBLE);
                        ll_update_msg.setVisibility(View.GONE);
                        showNetDialog();
                        // The dialog closes right after the download starts or the network prompt
                        // appears, so an optional download goes on without the dialog on screen.
                        dialog.dismiss();

                    }
                });

            }

            // Touches outside do not close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Starts the download at once when NetUtil reports state 1. Any other state first shows a
     * confirmation dialog whose download button calls downUpgrade and whose cancel button only
     * closes it.
     */
    private void showNetDialog() {

        if (1 != NetUtil.getNetworkState(context)) {
            // 非wifi下先弹框确认是否继续下载
            final MaterialDialog dialog = new MaterialDialog(context);
            dialog.setMessage("您当前正在非WIFI网络状态下，是否继续下载？");
            dialog.setPositiveButton("下载", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    downUpgrade();

                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            downUpgrade();
        }
    }

    /**
     * Only affects dialogs created by a later execute call, since execute reads it while building
     * the dialog.
     */
    public void setUpgradeDialogTitle(String title) {
        dialogTitle = title;
    }

    /**
     * In forced mode the positive button stops reacting and the exit button is hidden while
     * downloading; onChange restores both on success and the positive button on failure. The
     * callback is told whether the upgrade is forced after the download has been started.
     */
    protected void downUpgrade() {
        if (downDialogInfo.getUpgradeforce()) {
            dialog.getPositiveButton().setClickable(false);
            dialog.getNegativeButton().setVisibility(View.GONE);
        }
        startDownload();
        if (iUpgradeCallback != null) {
            iUpgradeCallback.onUpgradeBack(downDialogInfo.getUpgradeforce());
        }
    }

    /**
     * Shows either the force hint or the check box, and only when updatePlay is set. The check box
     * starts from the stored DISPLAY_UPDATE value, false if absent, and writes every change back.
     */
    private void setUpdatePlay(CheckBox display_update, TextView force_hint) {
        if (!downDialogInfo.getUpdatePlay()) {
            return;
        } else {
            // 强制更新时只显示提示，不显示checkbox
            if (downDialogInfo.getUpgradeforce()) {
                force_hint.setVisibility(View.VISIBLE);
            } else {
                display_update.setVisibility(View.VISIBLE);
                boolean updateDisplay = SysSharePres.getInstance().getBoolean(
                        DISPLAY_UPDATE, false);
                display_update.setChecked(updateDisplay);

                display_update
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView, boolean isChecked) {
                                SysSharePres.getInstance().putBoolean(
                                        DISPLAY_UPDATE, isChecked);
                            }
                        });
            }
        }
    }

    /**
     * A second call while a download runs only shows a toast. Otherwise it copies the URL and
     * notification settings into a new FileDownInfo, enqueues it, registers this object for
     * updates and starts it. It also hands the id to UpgradeHelper so its isBackground check can
     * find the running download.
     */
    protected void startDownload() {
        if (isStartDownload) {
            CustomToast.shortShow("正在下载");
            return;
        }
        CustomToast.shortShow("开始下载");
        isStartDownload = true;
        FileDownLoad down = FileDownLoad.getInstance();
        FileDownLoad.FileDownInfo info = new FileDownLoad.FileDownInfo();
        info.url = downDialogInfo.url;
        LogUtil.e("XXXXXXXXXXXXXXXXXXX", "startDownload()" + info.url);
        info.notifyIcon = downDialogInfo.notifyIcon;
        info.notifyText = downDialogInfo.notifyText;
        info.notificationVisibility = downDialogInfo.notificationVisibility;
        this.fileid = down.enqueue(context, info);
        down.registerObserver(fileid, this);
        down.executeDownload(fileid);
        UpgradeHelper.getInstance().setFileid(fileid);
        // Saves the expected local path, client root plus the file name on info, under the key
        // read by UpgradeHelper.isLocalExist and by the install button; it is written before the
        // download completes.
        SysSharePres.getInstance().putString(
                UpgradeHelper.UPGRADE_FILE_LOCAL_PATH_KEY,
                FileUtil.CLIENT_ROOT + "/" + info.filename);
    }

    private String getFilepath() {
        return FileDownLoad.getInstance().getFilepath(fileid);
    }

    /**
     * Shows the percentage on both views, so 37 sets the bar to 37 and the text to 37%.
     */
    protected void setProgress(int pro) {
        mProgressBar.setProgress(pro);
        mProgressText.setText(pro + "%");

    }

    /**
     * A result of 100 or any depth other than 300 ends the running download, so startDownload may
     * enqueue again. A result of 100 or depth 200 takes the success path, depth 300 below 100 only
     * moves the bar, and anything else counts as a failure. Success and failure both unregister
     * this observer and delete the download entry.
     */
    @Override
    public void onChange(int depth, String id_name, int process_out_of_100) {
        if (process_out_of_100 == 100 || depth != 300) {
            isStartDownload = false;
        }
        if (process_out_of_100 == 100 || depth == 200) {
            mProgressText.setText("下载成功");
            dialog.getPositiveButton().setClickable(true);
            dialog.getNegativeButton().setVisibility(View.VISIBLE);
            // Success turns the positive button into an install action that reads the stored local
            // path; it is re-enabled and the exit button shows again.
            dialog.getPositiveButton().setText("安装");
            dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemManage.installPackageViaIntent(context,
                            SysSharePres
                                    .getInstance()
                                    .getString(
                                            UpgradeHelper.UPGRADE_FILE_LOCAL_PATH_KEY));
                }
            });
            FileDownLoad.getInstance().unregisterObserver(fileid);
            FileDownLoad.getInstance().delete(fileid);
        } else {
            if (depth == 300) {// 进度改变的回调
                setProgress(process_out_of_100);
            } else { // 下载异常的回调
                dialog.getPositiveButton().setClickable(true);
                dialog.getPositiveButton().setText("重新下载");
                // Retry first drops the failed download, then runs downUpgrade, which starts a new
                // download because isStartDownload was cleared above.
                dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileDownLoad.getInstance()
                                .unregisterObserver(fileid);
                        FileDownLoad.getInstance()
                                .delete(fileid);
                        downUpgrade();
                    }
                });
                mProgressText.setText("下载异常");
                FileDownLoad.getInstance().unregisterObserver(fileid);
                FileDownLoad.getInstance().delete(fileid);
            }
        }
    }
}
