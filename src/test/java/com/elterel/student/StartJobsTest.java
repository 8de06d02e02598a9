/*
 * Tests the app's start-up and the main screen's logged-in jobs. They cover the crash handler
 * installed at start, signing back into chat with the unread dot, the daily sign-in with its
 * refusal and a logout that resets it, and the status form shown on first login. Each test logs in
 * a different phone number, so server-side state such as a sign-in does not carry over between
 * tests.
 */
package com.elterel.student;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elterel.base.util.ACache;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.MyStatusActivityNew;
import com.elterel.student.activity.my.SettingsActivity;
import com.elterel.student.app.AppSession;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and configuration, chat keep-alive and unread dot, daily sign-in, first-login status. */
public class StartJobsTest extends AppTest {

    @Test
    public void appLoadsItsConfigurationAndSetsTheCrashHandler() {
        // The default uncaught-exception handler must be the app's own handler class, which shows
        // start-up installed it.
        assertEquals("com.elterel.base.FinApplication$ExceptionHandler",
                Thread.getDefaultUncaughtExceptionHandler().getClass().getName());
    }

    @Test
    public void mainScreenSignsBackIntoChatAndShowsTheUnreadDot() throws Exception {
        loginAs("15900090401");
        // Logging out of chat first means the check below only passes if the main screen signs
        // back in as the session's chat account.
        EMClient.getInstance().logout(true);
        MainActivity main = start(MainActivity.class);
        assertEquals(AppSession.getImaccount(), EMClient.getInstance().getCurrentUser());

        ViewGroup root = main.findViewById(R.id.rl_main);
        View consultDot = root.getChildAt(root.getChildCount() - 3); // one dot per tab, added last
        EMMessage notice = incoming("admin", "系统维护");
        notice.setAttribute("type", "0"); // stored as read
        EMClient.getInstance().chatManager().deliverMessage(notice);
        // Idling the main looper runs the message listener's posted UI update before the dot is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, consultDot.getVisibility());
        // A type "1" message from another sender must show the consult tab's dot.
        EMMessage message = incoming("teacher1", "孩子今天发烧了吗？");
        message.setAttribute("type", "1");
        EMClient.getInstance().chatManager().deliverMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, consultDot.getVisibility());
    }

    @Test
    public void signInShowsPointsAndStreakThenTheServersRefusal() throws Exception {
        loginAs("15900090501");
        MainActivity main = start(MainActivity.class);
        TextView signed = main.findViewById(R.id.tv_signed);
        signed.performClick();
        // The label changes once the server accepts the sign-in, and the dialog then shows the
        // points (5) and the streak (1 day).
        waitFor(() -> "已签到".equals(signed.getText().toString()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_sore)).getText().toString().contains("5"));
        assertTrue(((TextView) dialog.findViewById(R.id.tv_day)).getText().toString().contains("1"));

        // A second tap on the same day gets the server's refusal, shown both as a toast and in a
        // dialog.
        signed.performClick();
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(inDialog("今天已经签到过了"));
        // the label follows the logged-in user: kept for a restart today, cleared by a logout
        assertEquals("已签到", ((TextView) start(MainActivity.class).findViewById(R.id.tv_signed)).getText().toString());
        start(SettingsActivity.class).findViewById(R.id.btn_logout).performClick();
        inDialog("确认").performClick();
        // The logout runs on another screen, yet the first main screen's label resets to "签到".
        assertEquals("签到", signed.getText().toString());
    }

    @Test
    public void firstLoginAsksForTheStatusAndStoresTheChild() throws Exception {
        // loginAs returns the activity that logging in started from, and for this new user the
        // status screen is opened from it.
        MyStatusActivityNew status = open(loginAs("15900091401"), MyStatusActivityNew.class);
        // Back is swallowed, so the status must be given before leaving.
        status.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(status.isFinishing());

        ((RadioButton) status.findViewById(R.id.rb_have_baby)).setChecked(true);
        ((TextView) status.findViewById(R.id.et_baby_sex)).setText("女孩");
        ((EditText) status.findViewById(R.id.et_baby_nickname)).setText("小红");
        ((TextView) status.findViewById(R.id.et_baby_birthday)).setText("2016-03-05");
        status.findViewById(R.id.bt_confirm_have_baby).performClick();
        waitFor(status::isFinishing);
        // Confirming finishes the status screen and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppSession.getChildinfo().contains("岁"));
        String stored = ACache.get().getAsString("my_child");
        // The child is cached as JSON with the nickname, and the "女孩" choice is stored as childsex
        // "2"; the session's child info includes an age in 岁.
        assertTrue(stored.contains("小红") && stored.contains("\"childsex\":\"2\""));
    }
}
