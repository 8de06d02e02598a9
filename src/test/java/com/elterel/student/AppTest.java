package com.elterel.student;

import android.app.Activity;
import android.os.Looper;

import com.elterel.base.BaseConfig;
import com.elterel.base.Session;
import android.widget.EditText;

import com.elterel.student.activity.login.RegisterWithPhoneActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.meta.resp.UserLoginResp;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs from its manifest in Robolectric, against the backend stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    protected static BackendServer server;
    /** The config's port; runs side by side may pass another with -Dbackend.port. */
    private static final int PORT = Integer.getInteger("backend.port", 18765);

    @BeforeClass
    public static void startBackend() {
        if (server == null) {
            server = BackendServer.start(PORT);
        }
    }

    /** Singletons that hold the previous test's application context. */
    private static final String[][] SINGLETONS = {
            {"com.elterel.base.util.SysSharePres", "instance"},
            {"com.elterel.base.util.ACache", "instance"},
            {"com.elterel.student.db.BaseSQLite", "dbHelper"},
            {"com.elterel.student.db.datautil.UserDataUtil", "userDB"},
            {"com.elterel.student.db.datautil.CityDataUtil", "cityDataUtil"},
            {"com.elterel.student.db.datautil.DictitemDataUtil", "dictitem"},
    };
    /** Session state kept in static fields, put back to what it was before the first test. */
    private static final Class<?>[] SESSION = {AppSession.class, Session.class};
    private static Map<Field, Object> initialSession;

    /** Robolectric gives each test a new application; the app's statics are put back so that tests don't share a user. */
    @Before
    public void resetAppState() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        if (initialSession == null) {
            initialSession = new HashMap<>();
            for (Class<?> clazz : SESSION) {
                for (Field field : clazz.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        initialSession.put(field, field.get(null));
                    }
                }
            }
        }
        for (Map.Entry<Field, Object> entry : initialSession.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        AppSession.sUserTagset = new UserLoginResp.Response_Body();
        if (PORT != 18765) {
            BaseConfig.URL = BaseConfig.URL.replace(":18765/", ":" + PORT + "/");
            BaseConfig.WEBSITE_URL = BaseConfig.WEBSITE_URL.replace(":18765/", ":" + PORT + "/");
            BaseConfig.ATTACH_URL = BaseConfig.ATTACH_URL.replace(":18765/", ":" + PORT + "/");
            BaseConfig.UPGRADE_URL = BaseConfig.UPGRADE_URL.replace(":18765/", ":" + PORT + "/");
        }
        EMClient.getInstance().logout(true);
    }

    /** Runs the main looper until the condition holds: replies of the backend arrive on other threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> clazz) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz).setup();
        return controller.get();
    }

    /**
     * Logs a user in the way a user does through the SMS-code login screen (a new phone number registers);
     * returns that screen, which has closed. A user without a child profile is sent on to the status screen.
     */
    protected static RegisterWithPhoneActivity loginAs(String phone) throws Exception {
        RegisterWithPhoneActivity login = start(RegisterWithPhoneActivity.class);
        ((EditText) login.findViewById(R.id.et_phone_new)).setText(phone);
        String earlier = server.lastSmsCode(phone);
        login.getCodeNew(null);
        waitFor(() -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(earlier));
        ((EditText) login.findViewById(R.id.et_code_new)).setText(server.lastSmsCode(phone));
        login.attemptRegisterNew(null);
        waitFor(() -> AppSession.isLogining() && login.isFinishing());
        return login;
    }

    /** EventBus.getDefault() outlives a test: without a new one the screens of earlier tests would still get its events. */
    @Before
    public void resetEventBus() throws Exception {
        Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** What ApiCallback handed on for one request: the parsed reply on success, else the failure's retcode and message. */
    protected static class Reply<T> implements com.elterel.base.net.response.ResponseCallback<T> {
        public T body;
        public String retcode;
        public String retmsg;
        public volatile boolean done;

        @Override
        public void onResponseSuccess(retrofit2.Response<T> response) {
            body = response.body();
            done = true;
        }

        @Override
        public void onResponseFailure(String retcode, String errorTip) {
            this.retcode = retcode;
            this.retmsg = errorTip;
            done = true;
        }
    }

    /** Sends a request bean from a screen through the app's request path (RequestHelper, ApiCallback) and waits for its reply. */
    protected static <T> Reply<T> send(Activity screen, com.elterel.base.net.request.BaseRequest bean) throws Exception {
        Reply<T> reply = new Reply<>();
        com.elterel.student.meta.RequestHelper.getInstance().doRequest(screen, bean, new com.elterel.student.meta.ApiCallback<T>(screen, reply));
        waitFor(() -> reply.done);
        return reply;
    }

    /** Taps an item of the screen's toolbar menu (R.id.toolbar), as a user does. */
    protected static void tapMenu(Activity screen, int itemId) throws Exception {
        android.support.v7.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // the menu is filled on the next frame
        for (int frame = 0; frame < 50 && toolbar.getMenu().findItem(itemId) == null; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    /** The visible view showing exactly this text in a showing dialog (the latest dialog first), or null. */
    protected static android.widget.TextView inDialog(String text) {
        java.util.List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
            if (dialogs.get(i).isShowing()) {
                dialogs.get(i).getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
            }
            for (android.view.View view : found) {
                if (view.isShown() && text.equals(((android.widget.TextView) view).getText().toString())) {
                    return (android.widget.TextView) view;
                }
            }
        }
        return null;
    }
}
