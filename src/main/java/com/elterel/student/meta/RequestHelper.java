/*
 * Sends the app's API calls through Retrofit and shows a dialog when the network is down. A lazily
 * created singleton builds one ApiRequest proxy in its instance initializer. The public doRequest
 * overloads turn a request bean into its JSON content via MyRequestParams, then call the private
 * doRequest. That method checks connectivity and invokes the ApiRequest method named after the
 * bean's lowercased class name by reflection, then enqueues the resulting Call. A further overload
 * fetches a plain URL with its own OkHttp client.
 */
package com.elterel.student.meta;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elterel.base.BaseConfig;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.SystemManage;
import com.elterel.base.util.log.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络框架的连接访问类
 * 说明 ：网络请求处理类.
 */
public class RequestHelper {

    private static RequestHelper instance;
    private static MaterialDialog dialog;

    /**
     * Created on first use. The instance initializer runs before the empty constructor body, so
     * service already exists when the instance is returned.
     */
    public static RequestHelper getInstance() {
        if (instance == null) {
            instance = new RequestHelper();
        }
        return instance;
    }

    private RequestHelper() {
    }

    protected ApiRequest service;

    {
        service = createApi(ApiRequest.class);
    }

    /**
     * Each call builds its own OkHttpClient and Retrofit, so clients made by separate calls share
     * no connection pool.
     */
    public <T> T createApi(Class<T> clazz) {
        new OkHttpClient();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                 LogUtil.d("MyTAG", "OkHttp: " + message);
            }
        });
        // 请求体中含有令牌和密码，只记录请求行
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // The connect timeout is 20 seconds and the read timeout is 60 seconds, which allows slow
        // server replies.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();


        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();

        // Retrofit requires BaseConfig.URL to end with a slash, otherwise build throws
        // IllegalArgumentException.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(BaseConfig.URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(clazz);
    }

    /**
     * 此方法通过调用service中的方法，向服务器发送请求
     * @param context
     * @param methodName 方法名称的提取以请求的参数类文件名为准
     * @param reqParam  json参数
     * @param callback  回调方法
     * @param handler   未使用
     * @return 是否发起请求
     */
    private boolean doRequest(final Activity context, String methodName, String reqParam, Callback callback, Handler handler) {

        // The dialog work is posted to the UI thread because MaterialDialog is a view. The
        // connectivity check is repeated below, synchronously, to decide the return value.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkNetWorkStatue(context);
            }
        });
        if ( !SystemManage.checkNetWorkStatue(context)) {
            return false;
        }
        try {
            // Example: a bean class QryCoupon gives "qrycoupon", so this invokes
            // service.qrycoupon(BaseConfig.API_URL, reqParam) on the proxy.
            Object call = service.getClass().getDeclaredMethod(methodName.toLowerCase(), String.class, String.class).invoke(service, BaseConfig.API_URL, reqParam);

            // enqueue runs the call in the background. On Android, Retrofit delivers the callback
            // on the main thread.
            if(call instanceof Call){
                ((Call) call).enqueue(callback);
            }
        } catch (NoSuchMethodException e) {
            // Each reflection failure is logged with a suffix 1, 2 or 3 showing which exception
            // occurred, and returns false with no request sent.
            LogUtil.e( "XXXXXXXXXXXXXXXX", e.getMessage() + "1");
            return false;
        } catch (InvocationTargetException e) {
            LogUtil.e( "XXXXXXXXXXXXXXXX", e.getMessage() + "2");
            return false;
        } catch (IllegalAccessException e) {
            LogUtil.e( "XXXXXXXXXXXXXXXX", e.getMessage() + "3");
            return false;
        }

        // true means only that the call was enqueued. The server result arrives later through the
        // callback.
        return true;
    }

    /**
     * 网络不可用时弹窗提示，可跳转至网络设置页面
     *
     * @param context
     */
    private void checkNetWorkStatue(final Activity context) {
        if ( !SystemManage.checkNetWorkStatue(context)) {
            // The static dialog is shared across activities, and a new one is built only when none
            // is showing, which avoids stacking alerts.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new MaterialDialog(context);
                dialog.setMessage("当前网络不可用，请检查网络设置");
                dialog.setPositiveButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the system Wi-Fi settings screen from the activity that triggered
                        // the check.
                        Intent intent = new Intent(
                                Settings.ACTION_WIFI_SETTINGS);
                        context.startActivity(intent);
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
        }
    }


    public boolean doRequest(final Activity context, BaseRequest requestBean, Callback callback) {
        // Example: for a bean of class UserLogin, the method name becomes UserLogin and is
        // lowercased to userlogin inside the private doRequest.
        return doRequest(context, requestBean.getClass().getSimpleName(), new MyRequestParams(requestBean).getReqContent(), callback, null);
    }

    public boolean doRequest(final Activity context, BaseRequest requestBean, Callback callback, Handler handler) {
        // Behaves exactly like the three-argument overload.
        return doRequest(context, requestBean.getClass().getSimpleName(), new MyRequestParams(requestBean).getReqContent(), callback, null);
    }

    /**
     * Sends a GET (the Request.Builder default) to the given absolute URL, independently of
     * Retrofit and BaseConfig.URL.
     */
    public void doRequest(String url, okhttp3.Callback callback) {
        new okhttp3.OkHttpClient();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("MyTAG", "OkHttp: " + message);
            }
        });

        // BODY level logs headers and full bodies through Log.d.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // No read timeout is set here, so OkHttp's default applies.
        OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .build();

        // OkHttp invokes this callback on a background thread, so UI updates inside it must be
        // posted to the main thread.
        client.newCall(request).enqueue(callback);

    }
}
