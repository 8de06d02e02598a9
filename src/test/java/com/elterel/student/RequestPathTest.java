/*
 * Tests the app's request path, RequestHelper with ApiCallback, against the test backend. It
 * checks the head and body of an outgoing request, the failure path with its retcode and toast,
 * and a forced logout caused by a token the server does not recognise. It also checks that
 * passwords are sent triple-DES encrypted and still allow a password login. The logout case uses
 * LoginEvents registered on the default EventBus to catch the posted LoginEvent.
 */
package com.elterel.student;

import com.elterel.base.BaseConfig;
import com.elterel.base.Session;
import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.student.activity.FeedbackActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.db.datautil.UserDataUtil;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.MyRequestParams;
import com.elterel.student.meta.RequestHelper;
import com.elterel.student.meta.req.ManageUser;
import com.elterel.student.meta.req.SmsValidateCode;
import com.elterel.student.meta.req.UserLogin;
import com.elterel.student.meta.req.UserRegister;
import com.elterel.student.meta.resp.ManageUserResp;
import com.elterel.student.meta.resp.UserLoginResp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's request path (RequestHelper, ApiCallback) and its encryption against the backend stand-in (upload: PayJobsTest). */
public class RequestPathTest extends AppTest {

    /** Receives the LoginEvent that a forced logout posts. */
    public static class LoginEvents {
        /**
         * Stays null until an event arrives; the logout test waits on it becoming non-null.
         */
        public LoginEvent last;

        @Subscribe
        public void onEvent(LoginEvent event) {
            last = event;
        }
    }

    @Test
    public void requestCarriesTheHeadAndBodyAndRepliesGoToSuccessFailureOrForcedLogout() throws Exception {
        loginAs("13800003001");
        FeedbackActivity screen = start(FeedbackActivity.class);
        ManageUser profile = new ManageUser();
        profile.setAction("1");
        profile.setConsulterid(AppSession.getUserid());
        // the data field as RequestHelper builds it is one whole JSON document on this host too
        assertNotNull(new Gson().fromJson(new MyRequestParams(profile).getReqContent(), JsonObject.class));

        Reply<ManageUserResp> ok = send(screen, profile);
        assertEquals("用户3001", ok.body.getResponsebody().getNickname());
        JsonObject data = server.lastRequest("manageuser");
        JsonObject head = data.getAsJsonObject("request_head");
        assertEquals("manageuser", head.get("process_code").getAsString());
        assertEquals(AppSession.getToken(), head.get("token").getAsString());
        assertEquals("1.1", head.get("version").getAsString());
        assertEquals("bl", head.get("appid").getAsString());
        // req_time must be exactly 14 digits.
        assertTrue(head.get("req_time").getAsString().matches("\\d{14}"));
        // The device id is checked non-empty first, so the two equality checks below cannot pass
        // on a blank id.
        assertFalse(Session.getSessionImei().isEmpty());
        assertEquals(Session.getSessionImei(), head.get("uid").getAsString());
        assertEquals(Session.getSessionImei(), head.getAsJsonObject("channelinfo").get("unitid").getAsString());
        assertEquals("1", head.getAsJsonObject("channelinfo").get("channelid").getAsString());
        assertEquals(AppSession.getUserid(), data.getAsJsonObject("request_body").get("consulterid").getAsString());

        SmsValidateCode sms = new SmsValidateCode();
        sms.setServnum("123");
        // A servnum of "123" is refused with retcode "1100", and the failure path shows the
        // server's message as a toast.
        Reply<Object> refused = send(screen, sms);
        assertEquals("1100", refused.retcode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        // With a token the server never issued, the reply forces a logout: a LoginEvent with
        // isLogin false is posted, the session stops logging in, the stored user is removed and a
        // toast is shown.
        AppSession.setToken("a token the server never gave");
        Reply<ManageUserResp> loggedOut = new Reply<>();
        // loggedOut is given straight to the callback, so done staying false proves the success
        // path was not taken.
        RequestHelper.getInstance().doRequest(screen, profile, new ApiCallback<ManageUserResp>(screen, loggedOut));
        waitFor(() -> events.last != null);
        assertFalse(events.last.isLogin());
        assertFalse(AppSession.isLogining());
        assertNull(UserDataUtil.getUserDB().getUserInfo());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedOut.done);
    }

    @Test
    public void passwordsTravelTripleDesEncryptedSoThatAPasswordLoginWorks() throws Exception {
        String phone = "13800003002";
        FeedbackActivity screen = start(FeedbackActivity.class);
        SmsValidateCode sms = new SmsValidateCode();
        sms.setServnum(phone);
        // isdryrun is set to "true" here, and lastSmsCode then supplies the code for the
        // registration.
        sms.setIsdryrun("true");
        send(screen, sms);
        UserRegister register = new UserRegister();
        register.setServnum(phone);
        register.setPassword("pass1234");
        register.setSmsverifycode(server.lastSmsCode(phone));
        register.setUsertype("1");
        register.setMerchantid("zyww-app");
        Reply<UserLoginResp> registered = send(screen, register);
        String sent = sent("userregister", "password");
        // Decrypting the sent password with DESede/ECB/PKCS5Padding and the configured des_key,
        // after Base64 decoding, must give back the plain password.
        Cipher des = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(BaseConfig.getProperty("des_key").getBytes(StandardCharsets.UTF_8), "DESede"));
        assertEquals("pass1234", new String(des.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8));

        UserLogin login = new UserLogin();
        // logintype "10" logs in by password; the same user id as registration shows the encrypted
        // password matched.
        login.setLogintype("10");
        login.setServnum(phone);
        login.setPassword("pass1234");
        login.setUsertype("1");
        login.setMerchantid("zyww-app");
        Reply<UserLoginResp> loggedIn = send(screen, login);
        assertEquals(registered.body.getResponsebody().getUserid(), loggedIn.body.getResponsebody().getUserid());
        // the chat password comes back encrypted by the backend and opens with the app's key
        assertFalse(EncryptInterface.desUnEncryptData(loggedIn.body.getResponsebody().getImrandomcode()).isEmpty());
    }
}
