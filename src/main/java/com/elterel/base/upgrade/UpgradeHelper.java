/*
 * Singleton that asks a server for a newer app version and passes the result to an
 * IUpgradeCallback. checkUpdate takes one of three paths. If the download id set by
 * OpenUpgradeDialog is still active, it reports back and, for manual checks, offers a restart. If
 * a stored APK is a newer build of this package, it offers to install it; otherwise it sends a
 * Retrofit request unless one is pending. UpgradeCallback compares the returned version code with
 * the installed one and reports through onCheckResult.
 */
package com.elterel.base.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elterel.base.BaseConfig;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.download.FileDownLoad;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.FileUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.elterel.base.util.SystemManage;
import com.elterel.base.util.log.LogUtil;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UpgradeHelper {

    private static final String TAG = "GetVersionConfig";
    private static final boolean AUTO_UPDATE = true;
    private IUpgradeCallback iUpgradeCallback;
    private Context context;
    private static final int HTTPTIMEOUT = 6000;
    public static final String UPGRADE_FILE_LOCAL_PATH_KEY = "UPGRADE_FILE_LOCAL_PATH_KEY";
    /**
     * Pending check request; cleared when a response or failure arrives, and used by isNotChecking
     * to refuse a second request.
     */
    private Call upgradecall;
    /**
     * Download id supplied by OpenUpgradeDialog.startDownload; isBackground and the restart prompt
     * use it.
     */
    private String fileid;
    private Retrofit retrofit;
    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation run once.
     */
    private static class UpgradeHelperHolder {
        static final UpgradeHelper INSTANCE = new UpgradeHelper();
    }

    public static UpgradeHelper getInstance() {
        return UpgradeHelperHolder.INSTANCE;
    }

    /**
     * Builds one Retrofit client for the upgrade endpoint that logs full request and response
     * bodies and parses with UpgradeConverterFactory. The first OkHttpClient is replaced by the
     * builder's client before use.
     */
    private UpgradeHelper() {

        OkHttpClient client = new OkHttpClient();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("MyTAG", "OkHttp: " + message);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        client = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();

        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(BaseConfig.UPGRADE_URL)
                .addConverterFactory(UpgradeConverterFactory.create())
                .build();
    }

    /**
     * Clears the download id and callback, so the next checkUpdate needs setUpgradeCallback again.
     */
    public void init() {
        this.fileid = null;
        this.iUpgradeCallback = null;
    }

    public void setUpgradeCallback(IUpgradeCallback iUpgradeCallback) {
        this.iUpgradeCallback = iUpgradeCallback;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    /**
     * Automatic check: may offer a stored APK, and does not prompt when a download is already
     * running.
     */
    public void checkUpdate(Context context) {
        checkUpdate(context, true, false);
    }

    /**
     * Manual check: same as the automatic one, but prompts to restart a running download.
     */
    public void checkUpdateManual(Context context) {
        checkUpdate(context, true, true);
    }

    /**
     * Stores context for isLocalExist and the response handler. Throws IllegalArgumentException
     * when no callback is set.
     */
    public void checkUpdate(Context context, boolean checkLocal, boolean manual) {
        this.context = context;
        if (iUpgradeCallback == null) {
            throw new IllegalArgumentException(
                    "not IUpgradeCallback ,what u want?");
        }

        // While a download is active the callback gets onUpgradeBack(false) whether or not the
        // restart dialog is shown. Restarting deletes the current download and sends a new check
        // request.
        if (isBackground()) {
            if (manual) {
                final MaterialDialog dialog = new MaterialDialog(context);
                dialog.setMessage("正在更新，是否重新下载？");
                dialog.setPositiveButton("重新下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileDownLoad.getInstance().delete(fileid);
                        upgradecall = retrofit.create(UpgradeRequest.class).upgrade(BaseConfig.UPGRADE_FILE);
                        upgradecall.enqueue(new UpgradeCallback<UpgradeResp>());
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

            }
            iUpgradeCallback.onUpgradeBack(false);
        } else if (checkLocal && isLocalExist()) {
            // Reached only when no download runs and checkLocal is true. Installing is left to the
            // callback with the stored path, and cancelling deletes that file.
            final MaterialDialog dialog = new MaterialDialog(context);
            dialog.setMessage("检查到有新版本，是否安装");
            dialog.setPositiveButton("安装", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iUpgradeCallback.onUpgradeComplete(true, getFilepath());
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    FileUtil.deleteFile(new File(getFilepath()));
                }
            });
            dialog.show();
        } else {
            // A second check while one is pending only shows a toast.
            if (isNotChecking()) {
                upgradecall = retrofit.create(UpgradeRequest.class).upgrade(BaseConfig.UPGRADE_FILE);
                upgradecall.enqueue(new UpgradeCallback<UpgradeResp>());
            } else {
                CustomToast.shortShow("正在更新中...");
            }
        }
    }

    public boolean isBackground() {
        return FileDownLoad.getInstance().query(fileid);
    }

    /**
     * True when no request is stored or it was cancelled; onResponse cancels its call, so this
     * holds even before upgradecall is cleared.
     */
    public boolean isNotChecking() {
        return upgradecall == null || upgradecall.isCanceled();
    }

    private String getFilepath() {
        return SysSharePres.getInstance().getString(UPGRADE_FILE_LOCAL_PATH_KEY);
    }

    /**
     * Reads the package info of the APK at the stored path. It counts only if it belongs to this
     * app and has a higher version code: installed 12 with archive 13 gives true, while archive 12
     * or another package gives false. An empty path or unreadable file also gives false.
     */
    private boolean isLocalExist() {
        if (StringUtil.isEmpty(getFilepath())) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(
                getFilepath(), PackageManager.GET_ACTIVITIES);

        if (info != null) {
            if (context.getPackageName().equals(info.packageName)
                    && info.versionCode > SystemManage.getVersionCode(context)) {
                return true;

            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Handles the check result. Each outcome reports once through onCheckResult and clears
     * upgradecall so a new check can start.
     */
    public class UpgradeCallback<T> implements Callback<T> {

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            call.cancel();
            UpgradeResp resp = (UpgradeResp) response.body();

            // Reports true only for a non-null body whose version code exceeds the installed one,
            // such as installed 12 and server 13. An equal or lower code, or no body, reports
            // false with whatever body arrived.
            if (resp != null && (SystemManage.getVersionCode(context) < resp.getUpgradeInfo().getVersioncode())) {

                iUpgradeCallback.onCheckResult(true, resp);
                upgradecall = null;
            } else {
                iUpgradeCallback.onCheckResult(false, resp);
                upgradecall = null;
            }
        }


        @Override
        public void onFailure(Call<T> call, Throwable t) {
            LogUtil.e("XXXXXXXXXXX onFailure XXXXXXXXXXX", t.getMessage() + "");
            iUpgradeCallback.onCheckResult(false, null);
            upgradecall = null;
        }
    }

    /**
     * Gson model of the check response; the upgrade details sit under the upgrade-info key.
     */
    public class UpgradeResp {
        @SerializedName("upgrade-info")
        @Expose
        private UpgradeInfo upgradeinfo;

        public UpgradeInfo getUpgradeInfo() {
            return this.upgradeinfo;
        }

        /**
         * SerializedName maps the hyphenated JSON keys onto these fields. OpenUpgradeDialog reads
         * the version name, version code, forced flag, download URL and description.
         */
        public class UpgradeInfo {
            @SerializedName("platform")
            @Expose
            public String platform;
            @SerializedName("version-code")
            @Expose
            public int versioncode;
            @SerializedName("version-datacode")
            @Expose
            public int versiondatacode;
            @SerializedName("version-guidecode")
            @Expose
            public int versionguidecode;
            @SerializedName("version-name")
            @Expose
            public String versionname;
            @SerializedName("version-note")
            @Expose
            public String versionnote;
            @SerializedName("version-date")
            @Expose
            public String versiondate;
            @SerializedName("upgrade-force")
            @Expose
            public boolean upgradeforce;
            @SerializedName("downloadurl")
            @Expose
            public String downloadurl;
            @SerializedName("description")
            @Expose
            public String description;
            @SerializedName("title")
            @Expose
            public String title;

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public int getVersioncode() {
                return versioncode;
            }

            public void setVersioncode(int versioncode) {
                this.versioncode = versioncode;
            }

            public int getVersiondatacode() {
                return versiondatacode;
            }

            public void setVersiondatacode(int versiondatacode) {
                this.versiondatacode = versiondatacode;
            }

            public int getVersionguidecode() {
                return versionguidecode;
            }

            public void setVersionguidecode(int versionguidecode) {
                this.versionguidecode = versionguidecode;
            }

            public String getVersionname() {
                return versionname;
            }

            public void setVersionname(String versionname) {
                this.versionname = versionname;
            }

            public String getVersionnote() {
                return versionnote;
            }

            public void setVersionnote(String versionnote) {
                this.versionnote = versionnote;
            }

            public String getVersiondate() {
                return versiondate;
            }

            public void setVersiondate(String versiondate) {
                this.versiondate = versiondate;
            }

            public boolean isUpgradeforce() {
                return upgradeforce;
            }

            public void setUpgradeforce(boolean upgradeforce) {
                this.upgradeforce = upgradeforce;
            }

            public String getDownloadurl() {
                return downloadurl;
            }

            public void setDownloadurl(String downloadurl) {
                this.downloadurl = downloadurl;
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


        }
    }
}
