/*
 * Shows a bottom-anchored share sheet that sends the stored title, content, url and optional image
 * id to WeChat chat, WeChat Moments, QQ or QZone. The constructors set up both SDK clients and
 * fill the share fields. init must be called to build and show the sheet; onClick then checks the
 * network, dispatches by button id and dismisses it. WeChat and QZone shares run on new threads
 * because they block on Glide loads, and QZone posts back to the main handler for the SDK call.
 * The context must be an Activity for the QQ calls, and the host must forward results to
 * onActivityResult.
 */
package com.elterel.student.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.elterel.base.BaseConfig;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.util.FileUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SystemManage;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.Config;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * 分享
 */

public class ShareDialog implements View.OnClickListener {
    //其他
    public static final int SHARE_TYPE_OTHER = 0;

    /**
     * Cast to Activity for the QQ and QZone SDK calls.
     */
    private Context mContext;

    private Dialog dialog;

    private String url = "";
    private String content = "";
    private String title = "";
    /**
     * When non-empty, the image is fetched from ATTACH_URL with "?fileId="; null or empty falls
     * back to the launcher icon.
     */
    private String imgId;
    private int type;

    private IWXAPI wxApi; //微信分享的api
    private Tencent mTencent; // qq
    private MaterialDialog mNetDialog;

    /**
     * The flag is appended with "&", so "…?id=5" becomes "…?id=5&shareFlag=1".
     */
    public ShareDialog(Context context, int type, String title, String content, String url, String imgid) {
        this(context, type, AppSession.getUserid());
        this.title = title;
        this.type = type;
        this.content = content;
        this.url = url + "&shareFlag=1";
        this.imgId = imgid;
    }

    /**
     * Leaves imgId unset, so the launcher icon is used as the image.
     */
    public ShareDialog(Context context, int type, String title, String content, String url) {
        this(context, type, AppSession.getUserid());
        this.type = type;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    /**
     * 初始化微信和QQ的分享接口，并设置默认的标题和内容
     */
    public ShareDialog(Context context, int type, String userid) {

        this.mContext = context;
        wxApi = WXAPIFactory.createWXAPI(mContext, Config.getWechatAppid());
        wxApi.registerApp(Config.getWechatAppid());
        mTencent = Tencent.createInstance(Config.getQQAppid(), mContext.getApplicationContext());
        content = "作业问问";
        title = "作业问问";
    }

    /**
     * Keeps the default title and content and sets only the url.
     */
    public ShareDialog(Context context, int type, String url, boolean share) {
        this(context, type, AppSession.getUserid());
        this.url = url;
    }

    /**
     * All four buttons route to this object's onClick. The window is adjusted after show so the
     * sheet spans the full width at the bottom with no padding.
     */
    public void init() {

        dialog = new Dialog(mContext, R.style.BigPictureDialog);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialog_layout = inflater.inflate(R.layout.dialog_share, null);
        dialog_layout.findViewById(R.id.btn_share_qq).setOnClickListener(this);
        dialog_layout.findViewById(R.id.btn_share_wechat).setOnClickListener(this);
        dialog_layout.findViewById(R.id.btn_share_circle).setOnClickListener(this);
        dialog_layout.findViewById(R.id.btn_share_qzone).setOnClickListener(this);


        dialog.setContentView(dialog_layout);

        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * 微信分享
     */
    private void wechatShare(final int flag) {


        // Glide's future.get blocks, so the message is built off the calling thread.
        new Thread() {
            @Override
            public void run() {

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = content;

                // The launcher icon is set first so the message still has a thumbnail if the
                // remote load fails.
                msg.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));

                try {
                    if (StringUtil.isNotEmpty(imgId)) {
                        // Loads an 80x80 center-cropped bitmap that replaces the default
                        // thumbnail.
                        FutureTarget<Bitmap> future = Glide.with(mContext)
                                .load(BaseConfig.ATTACH_URL + "?fileId=" + imgId)//网络图片地址
                                .asBitmap()
                                .centerCrop()
                                .into(80, 80);
                        msg.setThumbImage(future.get());
                    }
                } catch (Exception e) {
                    LogUtil.e("XXXXXXXXXX", "error：" + e.getMessage());
                } finally {
                    // Sent in finally, so a failed image load still shares with the default
                    // thumbnail.
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Current time in milliseconds tags the request.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // Flag 0 gives scene 0 (the chat button); any other flag gives 1 (the Moments
                    // button).
                    req.scene = flag == 0 ? 0 : 1;

                    wxApi.sendReq(req);
                }
            }
        }.start();

    }

    /**
     * Runs on the calling thread. A remote image is passed as a URL; otherwise the launcher icon
     * is written to FILE_ROOT/icon.png and passed as a local path.
     */
    private void shareToQQ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        if (StringUtil.isNotEmpty(imgId)) {
            params.putString("imageUrl", BaseConfig.ATTACH_URL + "?fileId=" + imgId);
        } else {
            FileUtil.saveRawToSD(mContext, "icon.png", R.mipmap.ic_launcher);
            params.putString("imageLocalUrl", FileUtil.FILE_ROOT + "icon.png");
        }
        params.putString("targetUrl", url);
        params.putString("appName", "作业问问");
        params.putString("summary", content);
        mTencent.shareToQQ((Activity) mContext, params, qZoneShareListener);
    }

    /**
     * One listener instance is shared by shareToQQ, shareToQzone and onActivityResult.
     */
    private BaseUiListener qZoneShareListener = new BaseUiListener();

    /**
     * Only logs outcomes; nothing is shown to the user.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onError(UiError e) {
            LogUtil.e("XXXXXXXXXXXXXXXXXXXXXXXX", "onError" + e.errorMessage);
        }

        @Override
        public void onCancel() {
            LogUtil.e("XXXXXXXXXXXXXXXXXXXXXXXX", "onCancel");
        }

        @Override
        public void onComplete(Object response) {
            LogUtil.e("XXXXXXXXXXXXXXXXXXXXXXXX", "onComplete" + response.toString());
        }
    }

    private void shareToQzone() {
        // The Glide downloadOnly future blocks, so the work runs on a new thread.
        new Thread() {

            @Override
            public void run() {
                try {
                    final Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    params.putString("targetUrl", url);
                    params.putString("summary", content);
                    ArrayList<String> imgs = new ArrayList<String>();
                    if (StringUtil.isNotEmpty(imgId)) {
                        FutureTarget<File> future = Glide.with(mContext)
                                .load(BaseConfig.ATTACH_URL + "?fileId=" + imgId)//网络图片地址
                                .downloadOnly(20, 20);
                        // The cached download is copied into FILE_ROOT as imgId.png and added only
                        // if that file exists, so the image list can be empty.
                        File cacheFile = future.get();
                        File dir = new File(FileUtil.FILE_ROOT);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        FileUtil.copyFileAndRename(cacheFile, dir, imgId + ".png");
                        File file = new File(FileUtil.FILE_ROOT + imgId + ".png");
                        if (file.exists()) {
                            imgs.add(FileUtil.FILE_ROOT + imgId + ".png");
                        }
                    } else {
                        FileUtil.saveRawToSD(mContext, "icon.png", R.mipmap.ic_launcher);
                        imgs.add(FileUtil.FILE_ROOT + "icon.png");
                    }

                    params.putStringArrayList("imageUrl", imgs);

                    // The QZone SDK call is posted back to the main thread.
                    ThreadManager.getMainHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            if (null != mTencent)
                                mTencent.shareToQzone((Activity) mContext, params, qZoneShareListener);
                        }
                    });
                } catch (InterruptedException e) {
                    // Every failure path shows the same toast.
                    e.printStackTrace();
                    showShareFailed();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    showShareFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                    showShareFailed();
                }
            }
        }.start();

    }

    /**
     * Posts to the main handler so it can be called from the worker thread.
     */
    private void showShareFailed() {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "分享失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the SDK first. Request code 10104 with RESULT_OK is also
        // passed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, qZoneShareListener);
        if (requestCode == 10104) {
            if (resultCode == Activity.RESULT_OK) {
                Tencent.handleResultData(data, qZoneShareListener);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // When offline, the sheet stays open and no share starts.
        if (!SystemManage.checkNetWorkStatue(mContext)) {
            // Builds a new prompt only if none is showing, so repeated taps don't stack dialogs.
            if (null == mNetDialog || !mNetDialog.isShowing()) {
                mNetDialog = new MaterialDialog(mContext);
                mNetDialog.setMessage("当前网络不可用，请检查网络设置");
                mNetDialog.setPositiveButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the system Wi-Fi settings.
                        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                        mContext.startActivity(intent);
                        mNetDialog.dismiss();
                    }
                });
                mNetDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNetDialog.dismiss();
                    }
                });
                mNetDialog.show();
            }
            return;
        }
        switch (v.getId()) {
            case R.id.btn_share_wechat://微信
                wechatShare(0);
                break;
            case R.id.btn_share_circle://朋友圈
                wechatShare(1);
                break;
            case R.id.btn_share_qq://qq
                shareToQQ();
                break;
            case R.id.btn_share_qzone://qq空间
                shareToQzone();
                break;
        }

        // Dismissed after dispatch even for an unmatched id; the share threads keep running after
        // this.
        dialog.dismiss();
    }

}
