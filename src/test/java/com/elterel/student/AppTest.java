package com.elterel.student;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elterel.base.BaseConfig;
import com.elterel.base.Session;
import android.widget.EditText;

import com.elterel.student.activity.MyStatusActivityNew;
import com.elterel.student.activity.login.RegisterWithPhoneActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.meta.req.ManageChild;
import com.elterel.student.meta.resp.ManageChildResp;
import com.elterel.student.meta.resp.UserLoginResp;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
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
        smsLogin(login, phone);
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

    /** Logs a user in on this SMS-code login screen as a user does (a new phone number registers); returns once it has closed. */
    protected static void smsLogin(RegisterWithPhoneActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.et_phone_new)).setText(phone);
        String earlier = server.lastSmsCode(phone);
        login.getCodeNew(null);
        waitFor(() -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(earlier));
        ((EditText) login.findViewById(R.id.et_code_new)).setText(server.lastSmsCode(phone));
        login.attemptRegisterNew(null);
        waitFor(() -> AppSession.isLogining() && login.isFinishing());
    }

    /** Chooses the "preparing" status on the status screen that a first login leads to, fills it in and sends it, as a user does. */
    protected static void setUpStatus(MyStatusActivityNew status) throws Exception {
        status.findViewById(R.id.rb_pre_pregnant).performClick();
        status.findViewById(R.id.et_last_menstruation).performClick();
        pickDate(status, 2024, 0, 1);
        status.findViewById(R.id.et_menstruation_duration).performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4); // 5天
        status.findViewById(R.id.et_menstruation_period).performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(27); // 28天
        status.findViewById(R.id.bt_confirm_pre_pregnant).performClick();
        waitFor(status::isFinishing);
    }

    /** Adds a child record of this status for the logged-in user through the app's request path; returns the user's children. */
    protected static ManageChildResp addChild(String breedingstatus, String name, String birth) throws Exception {
        ManageChild add = new ManageChild();
        add.setAction("3");
        add.setConsulterid(AppSession.getUserid());
        add.setBreedingstatus(breedingstatus);
        add.setChildname(name);
        add.setChildbirth(birth);
        Reply<ManageChildResp> reply = send(Robolectric.buildActivity(FragmentActivity.class).setup().get(), add);
        return reply.body;
    }

    /** A field of the body of the last request of this kind that the backend got. */
    protected static String sent(String processCode, String field) {
        return server.lastRequest(processCode).getAsJsonObject("request_body").get(field).getAsString();
    }

    /** The page at this URL (a page of the backend stand-in), as a web view would get it. */
    protected static String get(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The intent of the screen that the given one started last; it must be of this class. */
    protected static Intent nextStarted(Activity from, Class<?> clazz) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(clazz.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Sets up the screen that the given one started last, as Android would; it must be of this class. */
    protected static <T extends Activity> T open(Activity from, Class<T> clazz) {
        return Robolectric.buildActivity(clazz, nextStarted(from, clazz)).setup().get();
    }

    /** Sets up the screen that the given one started last, from the intent it started it with. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> clazz = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(clazz, intent).setup();
    }

    /** The row at a position of a list, laid out as on a 1080x1920 screen. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view with this id in the row at a position of a list. */
    protected static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The list of the screen's page (a RecyclerViewFragment) of this class. */
    protected static RecyclerView list(FragmentActivity screen, Class<? extends Fragment> page) throws Exception {
        waitFor(() -> true);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return ((com.elterel.base.fragment.RecyclerViewFragment) f).getRecyclerView();
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** A small real photo (blue, 40x30) in the app's files dir. */
    protected static String image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Answers the image picker that the screen opened last with the given files. */
    protected static void answerPicker(Activity screen, String... paths) {
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
    }

    /** Picks the day in the date picker that the screen shows and taps OK. */
    protected static void pickDate(Activity screen, int year, int month, int day) throws Exception {
        waitFor(() -> screen.getFragmentManager().findFragmentByTag("Datepickerdialog") != null);
        DatePickerDialog picker = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(year, month, day);
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        waitFor(() -> screen.getFragmentManager().findFragmentByTag("Datepickerdialog") == null);
    }

    /** WeChat as its SDK knows it: com.tencent.mm, signed with the certificate the SDK checks for, naming its pay screen. */
    protected static void installWeChat() throws Exception {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** A text message from this chat account, as the chat service delivers it (EMChatManager.deliverMessage). */
    protected static EMMessage incoming(String from, String text) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setFrom(from);
        return message;
    }
}
