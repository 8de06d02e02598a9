/*
 * Adapts Retrofit's Callback to the app's ResponseCallback and routes each server reply to
 * success, failure or a forced logout. onResponse pulls the return info from bodies implementing
 * ResponseHeadImpl and branches on its retcode; onFailure maps transport errors to failure code
 * "-1". The base success and failure handlers do nothing when the context activity is finishing or
 * destroyed, and otherwise forward to an optional decorator callback. Overrides that call super
 * keep the dialog dismissal, decorator forwarding and success tip.
 */
package com.elterel.student.meta;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.elterel.base.activity.BaseActivity;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.net.response.ResponseCallback;
import com.elterel.base.net.response.ResponseHeadImpl;
import com.elterel.base.net.response.Response_Head;
import com.elterel.base.util.ACache;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.app.AppSession;
import com.elterel.student.db.ChatProvider;
import com.elterel.student.event.LoginEvent;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求回调：Retrofit
 */
public class ApiCallback<T> implements Callback<T>, ResponseCallback<T> {
    //正常返回
    public static final int RETURNSUCCESS = 0;
    //失败返回
    public static final int RETURNFAIL = 1;
    //无返回
    public static final int RETURNERROR = -1;

    /**
     * Outcome of the last reply: RETURNSUCCESS, RETURNFAIL, or the initial -1; the logout branch
     * and onFailure leave it unchanged.
     */
    public int reqReturnInfo = -1;

    public Context context;

    /**
     * Optional second ResponseCallback that receives the same success or failure after this
     * class's lifecycle checks.
     */
    private ResponseCallback callbackDecorator;
    /**
     * Shown as a short toast after a successful reply when non-empty; only the Activity
     * constructor sets it.
     */
    public String mSuccessTip;

    /**
     * @param context 上下文
     */
    public ApiCallback(Activity context, String tip) {
        this.context = context;
        this.mSuccessTip = tip;
    }

    public ApiCallback(Context context) {
        this.context = context;
    }

    public ApiCallback(Context context, ResponseCallback callback) {
        this.context = context;
        this.callbackDecorator = callback;
    }


    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        LogUtil.e("XXXXXXXXXXXXXXXXXXXXXXX", "onResponse");
        Response_Head.Retinfo retinfo = getRetinfo(response);
        // Reports a generic busy failure when there is no response or body, or when a
        // header-carrying body lacks retinfo or retcode. The null-response check here also keeps
        // the next line from dereferencing null.
        if (retinfo == null && (response == null || response.body() == null
                || response.body() instanceof ResponseHeadImpl)) {
            onResponseFailure("-1", "系统繁忙，请稍后重试");
            return;
        }
        // Bodies without the shared header are only logged, so neither success nor failure runs
        // for them.
        if (response.body() instanceof ResponseHeadImpl) {

            LogUtil.e("XXXXXXXXXXXXXXXXXXXXXXX", "onResponse:" + retinfo.getRetcode() + "-" + retinfo.getRetmsg());
            LogUtil.e("XXXXXXXXXXXXXXXXXXXXXXX", "onResponse: " + GsonUtil.toJson(response.body()));
            String retcode = retinfo.getRetcode();
            // getRetinfo already rejected a null retcode, so this branch only handles an empty
            // one.
            if (StringUtil.isEmpty(retcode)) {
                reqReturnInfo = RETURNFAIL;
                CustomToast.longShow(retinfo.getRetmsg());
                onResponseFailure(retinfo.getRetcode(), retinfo.getRetmsg());
            } else if (retcode.equals("0")) {
                // Exceptions thrown by onResponseSuccess overrides, such as a failed cast, become
                // a failure with code "-1" and the exception's message.
                try {
                    reqReturnInfo = RETURNSUCCESS;
                    onResponseSuccess(response);
                } catch (Exception e) {
                    LogUtil.e("ApiCallback Exception", "error:" + e.getMessage());
                    LogUtil.e("XXXXXXXXXXXXXXXXXXXXXXX", "onResponse exception: " + e.getMessage());
                    reqReturnInfo = RETURNFAIL;
                    onResponseFailure(RETURNERROR + "", e.getMessage());
                }
            } else if (retcode.equals("1001")
                    || retcode.equals("1002")
                    || retcode.equals("1003")
                    || retcode.equals("1004")
            ) {
                //被下线
                ChatProvider.markAllMsgAsRead(context.getContentResolver());
                // Retcodes 1001 to 1004 mark stored chat messages read, clear the cache and
                // session, log out of the chat client and post a logout LoginEvent; neither
                // success nor failure handler runs for them.
                ACache.get().clear();
                AppSession.clearUserInfo();
                CustomToast.longShow(retinfo.getRetmsg());
                EMClient.getInstance().logout(true);//退出环信
                EventBus.getDefault().post(new LoginEvent(false, LoginEvent.ACTION_CODE_LOGOUT, "Logout"));
            } else {
                // Any other non-empty retcode is toasted with its message and passed on to
                // onResponseFailure unchanged.
                reqReturnInfo = RETURNFAIL;
                CustomToast.longShow(retinfo.getRetmsg());
                onResponseFailure(retinfo.getRetcode(), retinfo.getRetmsg());
            }
        } else {
            LogUtil.e("IIIIIIIIIIIXXXXXXXXXX", "onResponse: " + GsonUtil.toJson(response));
        }
    }

    /**
     * Checks response, body type, header, retinfo and retcode in turn and returns null at the
     * first missing level.
     */
    private Response_Head.Retinfo getRetinfo(Response<T> response) {
        if (response == null) {
            LogUtil.w("IIIIIII", "response is null");
            return null;
        } else if (response.body() == null) {
            LogUtil.w("IIIIIII", "response.body is null");
            return null;
        } else if (!(response.body() instanceof ResponseHeadImpl)) {
            return null;
        } else if (((ResponseHeadImpl) response.body()).getResponseHead() == null) {
            LogUtil.w("IIIIIII", "responseHead is null");
            return null;
        } else if (((ResponseHeadImpl) response.body()).getResponseHead().getRetinfo() == null) {
            LogUtil.w("IIIIIII", "retinfo is null");
            return null;
        } else if (((ResponseHeadImpl) response.body()).getResponseHead().getRetinfo().getRetcode() == null) {
            LogUtil.w("IIIIIII", "retcode is null");
            return null;
        }
        return ((ResponseHeadImpl) response.body()).getResponseHead().getRetinfo();
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        // Network and conversion errors from Retrofit land here and use the same "-1" code as the
        // exception path.
        t.printStackTrace();
        CustomToast.longShow("系统繁忙，请稍后再试");
        onResponseFailure(RETURNERROR + "", "系统繁忙，请稍后再试");
    }


    public final void setCallbackDecorator(ResponseCallback callbackDecorator) {
        this.callbackDecorator = callbackDecorator;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onResponseFailure(String retcode, String errorTip) {
        // Stops before touching the activity if it is finishing, or, on API 17 and later where
        // isDestroyed exists, already destroyed. In that case the decorator is skipped as well.
        if (context instanceof BaseActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((BaseActivity) context).isFinishing() || ((BaseActivity) context).isDestroyed()) {
                    return;
                }
            } else if (((BaseActivity) context).isFinishing()) {
                return;
            }
            ((BaseActivity) context).dismissProgressDialog();
        }

        if (callbackDecorator != null) {
            callbackDecorator.onResponseFailure(retcode, errorTip);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onResponseSuccess(Response<T> response) {
        // Uses the same lifecycle guard as the failure path; only a live activity gets decorator
        // forwarding and the success tip.
        if (context instanceof BaseActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((BaseActivity) context).isFinishing() || ((BaseActivity) context).isDestroyed()) {
                    return;
                }
            } else if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }

        if (callbackDecorator != null) {
            callbackDecorator.onResponseSuccess(response);
        }
        if (StringUtil.isNotEmpty(mSuccessTip)) {
            CustomToast.shortShow(mSuccessTip);
        }
    }
}
