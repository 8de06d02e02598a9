/*
 * Uploads images and files as a multipart request through a Retrofit client that is built anew for
 * each call. An image upload reads the file's dimensions and divides them by a zoom factor. On a
 * new thread, Glide then decodes a center-cropped bitmap at that size, which is re-encoded as PNG
 * and sent as bytes to BaseConfig.ATTACH_UPLOAD_URL. The enqueued Call goes to the callback's
 * onDoRequest, and Glide errors reach onFailure on the main thread. Each request carries the
 * session user id, fixed name and platform strings, and the caller's upload type.
 */
package com.elterel.base.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elterel.base.BaseConfig;
import com.elterel.base.Session;
import com.elterel.base.net.coreprogress.listener.ProgressListener;
import com.elterel.base.util.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadHelper {

    public static final float UPLOAD_IMAGE_COVER = 2f;//封面

    public static final float UPLOAD_IMAGE_AVATAR = 2f;//头像

    /**
     * Each call builds its own OkHttp client that logs full bodies. Gson is set not to
     * HTML-escape, and the base URL is BaseConfig.URL.
     */
    private static UploadRequest createApi() {

        OkHttpClient okHttpClient = new OkHttpClient();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("MyTAG", "OkHttp: " + message);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        Retrofit retrofit = new Retrofit.Builder().client(okHttpClient)
                .baseUrl(BaseConfig.URL).addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(UploadRequest.class);
    }

    /**
     * 这个方法最好在线程中使用
     *
     * @param filePath   文件路径
     * @param uploadType 所属类型
     * @param zoom       图片宽高的缩小倍数
     */
    public static void doUploadImage(final Context context, final String filePath, final String uploadType, final UploadCallback callback, final float zoom) {
        // 只读取图片尺寸，不解码像素
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Example: a 4000x3000 image with zoom 2 asks for 2000x1500; the int cast drops any
        // fraction.
        doUploadImage(context, filePath, uploadType, callback, (int) (options.outWidth / zoom), (int) (options.outHeight / zoom));
    }

    /**
     * h_w and h_h are the target width and height handed to Glide. The work runs on a new thread
     * because Glide's get() blocks until the bitmap is ready.
     */
    public static void doUploadImage(Context context, String filePath, String uploadType, UploadCallback callback, int h_w, int h_h) {
        new Thread() {
            // BASE is the number of bytes in a KB, used for the size thresholds below.
            private int BASE = 1024;
            private float b = 0.2f;

            @Override
            public void run() {
                // Example: a 200 KB file (204800 bytes) is not under 92160 but is under 307200, so
                // b becomes 0.2. A missing file has length 0 and takes 0.4.
                File file = new File(filePath);

                // 文件越大，缩略图比例越小
                if (file.length() < BASE * 90) {
                    b = 0.4f;
                } else if (file.length() < BASE * 300) {
                    b = 0.2f;
                } else {
                    b = 0.1f;
                }
                // This Thread has no Runnable target, so super.run() does nothing.
                super.run();
                try {
                    // get() blocks until Glide delivers the bitmap cropped to h_w by h_h. Load
                    // failures surface as ExecutionException and interruption as
                    // InterruptedException.
                    Bitmap bitmap = Glide.with(context).load(filePath).asBitmap().centerCrop().thumbnail(b).into(h_w, h_h).get();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument is ignored and the upload size
                    // follows from the pixel dimensions.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                    // In-memory size, used only for the log line below.
                    int size = getBitmapSize(bitmap);
                    Log.e("XXXXXXXXXXXXXXXXXXX", "thumbnail--->" + b + "bitmap size-->" + size / 1024.0 + "KB" + "      stream  length  ---" + stream.toByteArray().length);
                    if (callback != null) {
                        // doUploadByte has already enqueued the request when onDoRequest receives
                        // its Call, so the response can arrive before or after this hook runs.
                        callback.onDoRequest(doUploadByte(uploadType, callback, stream.toByteArray()));
                    } else {
                        doUploadByte(uploadType, callback, stream.toByteArray());
                    }
                } catch (InterruptedException e) {

                    LogUtil.e("doUpload", e.getMessage());
                    postFailure(callback, e);
                } catch (ExecutionException e) {

                    LogUtil.e("doUpload", e.getMessage());
                    postFailure(callback, e);
                }
            }
        }.start();
    }

    /**
     * Tells the callback of a failure on the main thread, where Retrofit delivers its callbacks.
     */
    private static void postFailure(final UploadCallback callback, final Throwable t) {
        // onFailure receives a null Call because no request was created.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(null, t);
                }
            });
        }
    }

    /**
     * Returns the bitmap's memory footprint in bytes using the newest API available. On 19+ this
     * is the allocation size, which can exceed the pixel data of a reused bitmap. On 12+ it is the
     * byte count, and before that row stride times height.
     */
    public static int getBitmapSize(Bitmap value) {
        //API 19+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return value.getAllocationByteCount();
        }

        //API 12+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return value.getByteCount();
        }

        //earlier version
        return value.getRowBytes() * value.getHeight();
    }


    /**
     * Enqueues file as the multipart body to uploadUrl and returns the Call. On Android, Retrofit
     * runs the callback's methods on the main thread.
     */
    public static Call doUploadFile(String uploadUrl, String uploadType, final UploadCallback callback, File file) {

        RequestBody requestBody = UploadRequestBody.create(MediaType.parse("multipart/form-data"), file);
        UploadRequestBody _requestBody = new UploadRequestBody(requestBody, new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {

            }
        });
        UploadRequest request = createApi();
        // The remote file name is always image.png, whatever the file is.
        Call call = request.uploadImg(uploadUrl, Session.getSessionUserid(), "image.png", "IOS", uploadType, _requestBody);
        call.enqueue(callback);
        return call;
    }

    /**
     * Same request as doUploadFile to ATTACH_UPLOAD_URL, with the body built from bytes. The
     * returned Call is already enqueued.
     */
    public static Call doUploadByte(String uploadType, final UploadCallback callback, byte[] file) {

        RequestBody requestBody = UploadRequestBody.create(MediaType.parse("multipart/form-data"), file);
        UploadRequestBody _requestBody = new UploadRequestBody(requestBody, new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {

            }
        });
        UploadRequest request = createApi();
        Call call = request.uploadImg(BaseConfig.ATTACH_UPLOAD_URL, Session.getSessionUserid(), "image.png", "IOS", uploadType, _requestBody);
        call.enqueue(callback);

        return call;
    }
}
