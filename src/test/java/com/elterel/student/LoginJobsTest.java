/*
 * Runs the login flows against the test server: the gate shown to guests, password, SMS and
 * WeChat-bind login, registration, and the password-reset and password-change screens. SMS and
 * picture codes are read back from the server with `lastSmsCode` and `lastImageCode`. Being logged
 * in is checked through `AppSession.isLogining` and the phone number kept as `getSerAccount`.
 * `register` fills the registration form and waits until the user is logged in. `existingUser`
 * builds on it, then clears the session and logs out of chat, so tests that need an account start
 * logged out. The `logintype` sent to the server is `"10"` for password, `"11"` for SMS code and
 * `"31"` for a WeChat bind.
 */
package com.elterel.student;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.MyStatusActivityNew;
import com.elterel.student.activity.login.BindPhoneActivity;
import com.elterel.student.activity.login.ChangePasswordActivity;
import com.elterel.student.activity.login.GetBackPasswordActivity;
import com.elterel.student.activity.login.LoginActivity;
import com.elterel.student.activity.login.LoginWithPasswordActivity;
import com.elterel.student.activity.login.RegisterActivity;
import com.elterel.student.activity.login.RegisterWithPhoneActivity;
import com.elterel.student.activity.my.SettingsActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.resp.UserLoginResp;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login gate, the login screens, registration and the two password screens. */
public class LoginJobsTest extends AppTest {

    @Test
    public void guestsSignInOpensTheLoginAndRunsAfterTheFirstLogin() throws Exception {
        MainActivity main = start(MainActivity.class);
        TextView signed = main.findViewById(R.id.tv_signed);
        signed.performClick();
        LoginActivity login = open(main, LoginActivity.class);
        // The login screen carries the action to run once logged in; here that is signing in.
        assertEquals(LoginEvent.ACTION_CODE_SIGNED, login.getIntent().getIntExtra("eventCode", -1));

        tapMenu(login, R.id.action_login_with_sms);
        RegisterWithPhoneActivity sms = open(login, RegisterWithPhoneActivity.class);
        String phone = "15900090601";
        ((EditText) sms.findViewById(R.id.et_phone_new)).setText(phone);
        sms.findViewById(R.id.btn_get_code_new).performClick();
        waitFor(() -> server.lastSmsCode(phone) != null);
        ((EditText) sms.findViewById(R.id.et_code_new)).setText(server.lastSmsCode(phone));
        // The screen's click handler is called directly, with no view.
        sms.attemptRegisterNew(null);
        waitFor(sms::isFinishing);
        // A new user is sent to the status screen, which `setUpStatus` completes.
        setUpStatus(open(sms, MyStatusActivityNew.class));

        // The pending sign-in runs only after the main looper advances a second of fake time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> "已签到".equals(signed.getText().toString()));
        // The sign-in is sent as a `useraction` carrying the user's id.
        assertEquals(AppSession.getUserid(), sent("useraction", "consulterid"));
    }

    @Test
    public void passwordLoginAsksForThePictureCodeAfterThreeFailuresAndClosesTheLoginScreens() throws Exception {
        String phone = "15900090701";
        existingUser(phone, "secret7");
        LoginActivity hub = start(LoginActivity.class);
        hub.findViewById(R.id.ll_login_with_phone).performClick();
        LoginWithPasswordActivity login = open(hub, LoginWithPasswordActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        EditText password = login.findViewById(R.id.et_password);
        // Three failures, each with a different wrong password. Each round waits for a new toast,
        // so every reply has come back before the next try.
        for (int i = 1; i <= 3; i++) {
            int toasts = ShadowToast.shownToastCount();
            password.setText("wrong" + i + "x");
            login.attemptLogin(null);
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
        }
        // After the third failure, the picture-code row is shown and its image loaded.
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_code).getVisibility());
        waitFor(() -> ((ImageView) login.findViewById(R.id.iv_code)).getDrawable() != null);

        password.setText("secret7");
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastImageCode());
        login.attemptLogin(null);
        waitFor(AppSession::isLogining);
        // A successful password login closes the password screen and the login hub under it.
        assertEquals("10", sent("userlogin", "logintype"));
        assertEquals(phone, AppSession.getSerAccount());
        assertTrue(login.isFinishing() && hub.isFinishing());
    }

    @Test
    public void loginScreensOwnPasswordFormLogsIn() throws Exception {
        existingUser("15900090702", "secret7");
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("15900090702");
        EditText password = login.findViewById(R.id.et_password);
        password.setText("secret7");
        shadowOf(login).setCurrentFocus(password); // the field typed into
        login.attemptLogin(null);
        waitFor(() -> AppSession.isLogining() && login.isFinishing());
    }

    @Test
    public void weChatAndQqLoginSayThatNoAccountIsSignedIn() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.ll_login_with_wechat).performClick();
        // With no WeChat or QQ account, both buttons show an authorization-failed toast and leave
        // the user logged out.
        assertEquals("授权失败：No WeChat account is signed in here", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.ll_login_with_qq).performClick();
        assertEquals("授权失败：No QQ account is signed in here", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSession.isLogining() || login.isFinishing());
    }

    @Test
    public void bindingAPhoneToAnUnboundWeChatAccountLogsIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class);
        // Extras as a WeChat login would pass them: the outer account data as JSON, no follow-up
        // action, and login type `"31"`.
        intent.putExtra("outerdata", "{\"openid\":\"wx-0901\",\"appid\":\"wx0000000000000000\"}");
        intent.putExtra("eventCode", -1);
        intent.putExtra("loginType", "31");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        String phone = "15900090901";
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        bind.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> server.lastSmsCode(phone) != null);
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        bind.findViewById(R.id.bt_bind_phone).performClick();
        waitFor(() -> AppSession.isLogining() && bind.isFinishing());
        assertEquals("31", sent("userlogin", "logintype"));
        assertEquals(phone, AppSession.getSerAccount());
    }

    /** A number typed with spaces gets a code; a number typed while the login is on its way does not become the account. */
    @Test
    public void smsLoginTakesASpacedNumberAndKeepsTheAccountThatLoggedIn() throws Exception {
        RegisterWithPhoneActivity sms = start(RegisterWithPhoneActivity.class);
        String phone = "15900091002";
        EditText phoneField = sms.findViewById(R.id.et_phone_new);
        // The number is padded with spaces; the server must still record a code for the bare
        // number.
        phoneField.setText(" " + phone + " ");
        sms.getCodeNew(null);
        waitFor(() -> server.lastSmsCode(phone) != null);
        ((EditText) sms.findViewById(R.id.et_code_new)).setText(server.lastSmsCode(phone));
        sms.attemptRegisterNew(null);
        // A second number and code request are sent while the login is still running. The account
        // that logs in must stay the first number.
        phoneField.setText("15900091003");
        sms.getCodeNew(null);
        waitFor(() -> AppSession.isLogining() && sms.isFinishing());
        assertEquals(phone, AppSession.getSerAccount());
    }

    @Test
    public void smsCodeLoginRefusesAWrongCodeAndTakesTheRightOne() throws Exception {
        RegisterWithPhoneActivity sms = start(RegisterWithPhoneActivity.class);
        assertTrue(sms.findViewById(R.id.btn_get_code_new).isShown());
        assertFalse(sms.findViewById(R.id.btn_get_code).isShown());
        String phone = "15900091001";
        ((EditText) sms.findViewById(R.id.et_phone_new)).setText(phone);
        sms.findViewById(R.id.btn_get_code_new).performClick();
        waitFor(() -> server.lastSmsCode(phone) != null);
        String code = server.lastSmsCode(phone);
        EditText codeField = sms.findViewById(R.id.et_code_new);
        // Picks a code that is surely wrong: `"111111"` if the real one is `"000000"`, otherwise
        // `"000000"`.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        sms.attemptRegisterNew(null);
        // A wrong code shows this toast and leaves the user logged out.
        waitFor(() -> "短信验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppSession.isLogining());

        codeField.setText(code);
        sms.attemptRegisterNew(null);
        waitFor(() -> AppSession.isLogining() && sms.isFinishing());
        assertEquals("11", sent("userlogin", "logintype"));
        // the login is kept: signed into chat, the chat store named after the user, the user read back once the session is gone
        assertEquals(AppSession.getImaccount(), EMClient.getInstance().getCurrentUser());
        // The user id is also kept in the `"system_share"` preferences.
        assertEquals(AppSession.getUserid(), sms.getSharedPreferences("system_share", Context.MODE_PRIVATE).getString("userid", ""));
        // The session's login body is replaced by an empty one. The nickname must then be read
        // back from stored data as `"用户1001"`.
        AppSession.sUserTagset = new UserLoginResp.Response_Body();
        assertEquals("用户1001", AppSession.getNickname());
    }

    @Test
    public void registrationWithAPasswordLogsTheNewUserIn() throws Exception {
        LoginWithPasswordActivity login = start(LoginWithPasswordActivity.class);
        login.findViewById(R.id.tv_reg).performClick();
        RegisterActivity register = open(login, RegisterActivity.class);
        // The registration screen shows `btn_get_code`, while the SMS login screen showed
        // `btn_get_code_new`.
        assertTrue(register.findViewById(R.id.btn_get_code).isShown());
        assertFalse(register.findViewById(R.id.btn_get_code_new).isShown());
        register(register, "15900091101", "secret11");
        assertEquals("15900091101", AppSession.getSerAccount());
        open(register, MyStatusActivityNew.class);
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        String phone = "15900091201";
        existingUser(phone, "secret12");
        LoginWithPasswordActivity login = start(LoginWithPasswordActivity.class);
        login.findViewById(R.id.tv_get_back_password).performClick();
        GetBackPasswordActivity reset = open(login, GetBackPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.et_phone)).setText(phone);
        // Registration already sent this number a code, so the wait below looks for a different
        // one.
        String used = server.lastSmsCode(phone);
        reset.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> !used.equals(server.lastSmsCode(phone)));
        ((EditText) reset.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        ((EditText) reset.findViewById(R.id.et_new_password)).setText("newpass12");
        ((EditText) reset.findViewById(R.id.et_new_password_again)).setText("newpass12");
        reset.attemptGetBackPassword(null);
        waitFor(reset::isFinishing);
        // The reset finishes its screen with this toast. The new password then logs in from the
        // password screen.
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_password)).setText("newpass12");
        login.attemptLogin(null);
        waitFor(AppSession::isLogining);
    }

    @Test
    public void changingThePasswordAsksForThePictureCodeAfterThreeFailures() throws Exception {
        // For a logged-out user the change-password entry is hidden.
        assertEquals(View.GONE, start(SettingsActivity.class).findViewById(R.id.fv_change_password).getVisibility());
        register(start(RegisterActivity.class), "15900091301", "secret13");
        SettingsActivity settings = start(SettingsActivity.class);
        View change = settings.findViewById(R.id.fv_change_password);
        assertEquals(View.VISIBLE, change.getVisibility());
        change.performClick();
        ChangePasswordActivity screen = open(settings, ChangePasswordActivity.class);
        EditText old = screen.findViewById(R.id.et_old_password);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText("newpass13");
        for (int i = 1; i <= 3; i++) {
            int toasts = ShadowToast.shownToastCount();
            old.setText("wrong" + i + "x");
            screen.doSubmit(null);
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
        }
        // As with login, three wrong old passwords bring up the picture code.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cv_code).getVisibility());
        waitFor(() -> ((ImageView) screen.findViewById(R.id.iv_code)).getDrawable() != null);

        old.setText("secret13");
        ((EditText) screen.findViewById(R.id.et_code)).setText(server.lastImageCode());
        screen.doSubmit(null);
        waitFor(screen::isFinishing);
        // A successful change stores the new password in the session.
        assertEquals("newpass13", AppSession.getSerPassword());
    }

    /** Fills in and sends the registration form; returns once the new user is logged in and the form has closed. */
    private static void register(RegisterActivity register, String phone, String password) throws Exception {
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        register.findViewById(R.id.btn_get_code).performClick();
        // Waits until the server has recorded a code for this number before filling it in.
        waitFor(() -> server.lastSmsCode(phone) != null);
        ((EditText) register.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        ((EditText) register.findViewById(R.id.et_password)).setText(password);
        register.attemptRegister(null);
        waitFor(() -> AppSession.isLogining() && register.isFinishing());
    }

    /** A registered user with a password and a status, logged out again. */
    private static void existingUser(String phone, String password) throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        register(register, phone, password);
        setUpStatus(open(register, MyStatusActivityNew.class));
        // Clears both the app session and the chat login, leaving the registered account on the
        // server only.
        AppSession.clearUserInfo();
        EMClient.getInstance().logout(true);
    }
}
