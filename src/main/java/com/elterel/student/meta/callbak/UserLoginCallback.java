package com.elterel.student.meta.callbak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elterel.base.activity.BaseActivity;
import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.activity.MyStatusActivityNew;
import com.elterel.student.app.AppSession;
import com.elterel.student.db.ChatDatabaseHelper;
import com.elterel.student.db.ChatProvider;
import com.elterel.student.db.datautil.UserDataUtil;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.resp.UserLoginResp;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Reply of a login (or registration, same reply). Stores the user, logs into chat, then closes the
 * login screen. A user without childinfo has no profile yet and goes to the identity screen first,
 * which posts the LoginEvent itself; otherwise the LoginEvent is posted here. Either way the
 * "eventCode"/"eventName" the login screen was opened with travel along, so the action that asked
 * for the login can resume.
 */
public class UserLoginCallback extends ApiCallback<UserLoginResp> {

    private static final String TAG = "UserLoginCallback";

    public UserLoginCallback(Context context) {
        super(context);
    }

    @Override
    public void onResponseSuccess(Response response) {
        super.onResponseSuccess(response);
        UserLoginResp.Response_Body body = ((UserLoginResp) response.body()).getResponsebody();
        save2Preferences(body);
        loginChat();

        Activity activity = (Activity) context;
        int eventCode = activity.getIntent().getIntExtra("eventCode", -1);
        String eventName = activity.getIntent().getStringExtra("eventName");
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgressDialog();
        }
        if (StringUtil.isEmpty(body.getChildinfo())) {
            Intent intent = new Intent(activity, MyStatusActivityNew.class);
            intent.putExtra("eventCode", eventCode);
            intent.putExtra("eventName", eventName);
            activity.startActivity(intent);
        } else {
            EventBus.getDefault().post(new LoginEvent(true, eventCode, eventName));
        }
        activity.finish();
    }

    /**
     * Stores the logged-in user (database row, session, token) and the chat account. imrandomcode
     * arrives DES-encrypted and is kept that way; it is decrypted only to log into chat. Subclasses
     * call super first.
     */
    public void save2Preferences(UserLoginResp.Response_Body body) {
        UserDataUtil.getUserDB().saveUser(body);
        AppSession.setImaccount(body.getImaccount());
        AppSession.setImrandomcode(body.getImrandomcode());
        // ChatProvider names its database after this key when it starts; the open database is
        // switched now so this session's messages land in the same file.
        context.getSharedPreferences("system_share", Context.MODE_PRIVATE).edit().putString("userid", body.getUserid()).apply();
        if (ChatProvider.mOpenHelper != null) {
            ChatProvider.mOpenHelper.close();
        }
        ChatProvider.mOpenHelper = new ChatDatabaseHelper(context.getApplicationContext(), "chat_" + body.getUserid() + ".db");
    }

    private void loginChat() {
        String imAccount = AppSession.getImaccount();
        String imPassword = EncryptInterface.desUnEncryptData(AppSession.getImrandomcode());
        if (StringUtil.isEmpty(imAccount) || StringUtil.isEmpty(imPassword)) {
            return;
        }
        EMClient.getInstance().login(imAccount, imPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.e(TAG, "chat login failed: " + code + " " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
