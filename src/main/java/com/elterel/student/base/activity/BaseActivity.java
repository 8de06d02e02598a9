package com.elterel.student.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.RequestHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Callback;

/**
 * Base of the student screens. Every screen is on the EventBus while it exists, so LoginEvent
 * reaches onLoginEvent and subclasses only override it (without @Subscribe).
 */
public class BaseActivity extends com.elterel.base.activity.BaseActivity {

    /**
     * Opens the home screen and closes this one.
     */
    protected Runnable gotoMainAct = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(BaseActivity.this, MainActivity.class));
            finish();
        }
    };

    /**
     * Asks a web page's visitor to log in (code ACTION_CODE_WEB_TO_LOGIN); does nothing when a user
     * is already logged in.
     */
    protected Runnable gotoLoginAct = new Runnable() {
        @Override
        public void run() {
            PermissionManager.isNotNeedLogin(BaseActivity.this, LoginEvent.ACTION_CODE_WEB_TO_LOGIN, "");
        }
    };

    public void doRequest(BaseRequest request, Callback callback) {
        RequestHelper.getInstance().doRequest(this, request, callback);
    }

    /**
     * Registers after the subclass's onCreate has run, so a subclass that registers itself there
     * is not registered twice (EventBus would throw).
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Login state changed; eventCode tells which interrupted action asked for the login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
    }
}
