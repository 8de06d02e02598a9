package com.elterel.student;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.elterel.base.BaseConfig;
import com.elterel.base.Session;
import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.upload.UploadCallback;
import com.elterel.base.upload.UploadHelper;
import com.elterel.student.activity.FeedbackActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.db.datautil.UserDataUtil;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.MyRequestParams;
import com.elterel.student.meta.RequestHelper;
import com.elterel.student.meta.req.ManageUser;
import com.elterel.student.meta.req.QryDictation;
import com.elterel.student.meta.req.QryQuestionType;
import com.elterel.student.meta.req.SmsValidateCode;
import com.elterel.student.meta.req.TranArea;
import com.elterel.student.meta.req.UserLogin;
import com.elterel.student.meta.req.UserRegister;
import com.elterel.student.meta.resp.ManageUserResp;
import com.elterel.student.meta.resp.QryDictationResp;
import com.elterel.student.meta.resp.QryQuestionTypeResp;
import com.elterel.student.meta.resp.TranAreaResp;
import com.elterel.student.meta.resp.UserLoginResp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 3 and 6: the app's request path (RequestHelper, ApiCallback), its beans, encryption and upload against the backend stand-in. */
public class RequestPathTest extends AppTest {

    /** Receives the LoginEvent that a forced logout posts. */
    public static class LoginEvents {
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
        assertTrue(head.get("req_time").getAsString().matches("\\d{14}"));
        assertFalse(Session.getSessionImei().isEmpty());
        assertEquals(Session.getSessionImei(), head.get("uid").getAsString());
        assertEquals(Session.getSessionImei(), head.getAsJsonObject("channelinfo").get("unitid").getAsString());
        assertEquals("1", head.getAsJsonObject("channelinfo").get("channelid").getAsString());
        assertEquals(AppSession.getUserid(), data.getAsJsonObject("request_body").get("consulterid").getAsString());

        SmsValidateCode sms = new SmsValidateCode();
        sms.setServnum("123");
        Reply<Object> refused = send(screen, sms);
        assertEquals("1100", refused.retcode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        AppSession.setToken("a token the server never gave");
        Reply<ManageUserResp> loggedOut = new Reply<>();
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
        sms.setIsdryrun("true");
        send(screen, sms);
        UserRegister register = new UserRegister();
        register.setServnum(phone);
        register.setPassword("pass1234");
        register.setSmsverifycode(server.lastSmsCode(phone));
        register.setUsertype("1");
        register.setMerchantid("zyww-app");
        Reply<UserLoginResp> registered = send(screen, register);
        String sent = server.lastRequest("userregister").getAsJsonObject("request_body").get("password").getAsString();
        Cipher des = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(BaseConfig.getProperty("des_key").getBytes(StandardCharsets.UTF_8), "DESede"));
        assertEquals("pass1234", new String(des.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8));

        UserLogin login = new UserLogin();
        login.setLogintype("10");
        login.setServnum(phone);
        login.setPassword("pass1234");
        login.setUsertype("1");
        login.setMerchantid("zyww-app");
        Reply<UserLoginResp> loggedIn = send(screen, login);
        assertEquals(registered.body.getResponsebody().getUserid(), loggedIn.body.getResponsebody().getUserid());
        // the chat password comes back encrypted by the backend and opens with the app's key
        assertFalse(EncryptInterface.desUnEncryptData(loggedIn.body.getResponsebody().getImrandomcode()).isEmpty());
        login.setPassword("pass12345");
        assertEquals("1101", send(screen, login).retcode);
    }

    @Test
    public void uploadHelperStoresTheImageAndGetsItsIdBack() throws Exception {
        loginAs("13800003003");
        FeedbackActivity screen = start(FeedbackActivity.class);
        File png = new File(screen.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Response<?>[] reply = new Response<?>[1];
        UploadHelper.doUploadImage(screen, png.getPath(), "9001", new UploadCallback() {
            @Override
            public void onResponse(Call call, Response response) {
                reply[0] = response;
            }
        }, UploadHelper.UPLOAD_IMAGE_COVER);
        waitFor(() -> reply[0] != null);
        String id = reply[0].headers().get("attachmentid");
        assertEquals(server.lastUploadId(), id);
        assertEquals(server.baseUrl() + "attach?fileId=" + id, reply[0].headers().get("attchurl"));
        byte[] stored = server.upload(id);
        Bitmap image = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(Color.RED, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
    }

    @Test
    public void beansOfEachShapeAreSentAndTheirRepliesParsed() throws Exception {
        FeedbackActivity screen = start(FeedbackActivity.class);
        TranArea plain = new TranArea();
        plain.setLatitude("23.13");
        plain.setLongitude("113.26");
        Reply<TranAreaResp> area = send(screen, plain);
        assertEquals("广州市", area.body.getResponsebody().getAreaname());

        QryDictation paged = new QryDictation();
        paged.setCurrentPage(2, 2);
        Reply<QryDictationResp> dictation = send(screen, paged);
        JsonObject pageSent = server.lastRequest("qrydictation").getAsJsonObject("request_body");
        assertEquals("2", pageSent.get("pagenum").getAsString());
        assertEquals("2", pageSent.get("pagesize").getAsString());
        assertEquals("2", dictation.body.getResponsebody().getPagenum());
        assertEquals(Math.min(2, Integer.parseInt(dictation.body.getResponsebody().getTotal()) - 2), dictation.body.getList().size());

        Reply<QryQuestionTypeResp> nested = send(screen, new QryQuestionType());
        QryQuestionTypeResp.Response_Body.LabelsBean maths = nested.body.getResponse_body().getItems().get(0);
        assertEquals("数学", maths.getName());
        assertEquals("口算", maths.getSubs().get(0).getSubname());
    }
}
