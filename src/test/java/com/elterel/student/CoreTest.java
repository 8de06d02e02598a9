package com.elterel.student;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.elterel.base.util.SysSharePres;
import com.elterel.student.app.AppSession;
import com.elterel.student.db.ChatProvider;
import com.elterel.student.db.datautil.UserDataUtil;
import com.elterel.student.meta.resp.UserLoginResp;
import com.elterel.student.util.ChatUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 5: the login gate, the saved login and the chat store, through the app's own screens and callbacks. */
public class CoreTest extends AppTest {

    @Test
    public void loginReplyIsSavedAndReadBackBySessionAndDatabase() throws Exception {
        loginAs("13800005002");
        String userid = AppSession.getUserid();
        UserLoginResp.Response_Body saved = UserDataUtil.getUserDB().getUserInfo();
        assertEquals(userid, saved.getUserid());
        assertEquals("用户5002", saved.getNickname());
        assertEquals(AppSession.getToken(), saved.getToken());
        assertEquals(userid, SysSharePres.getInstance().getString("sp_code_userid"));
        assertEquals(AppSession.getToken(), SysSharePres.getInstance().getString("sp_code_token"));
        assertEquals(AppSession.getImaccount(), SysSharePres.getInstance().getString("sp_code_imacct"));
        assertEquals(AppSession.getImaccount(), EMClient.getInstance().getCurrentUser());
        // the chat store is named after the user who logged in
        assertEquals(userid, RuntimeEnvironment.getApplication().getSharedPreferences("system_share", Context.MODE_PRIVATE).getString("userid", ""));

        AppSession.sUserTagset = new UserLoginResp.Response_Body();
        assertEquals("用户5002", AppSession.getNickname());
    }

    @Test
    public void incomingChatMessageIsStoredAndCountedAsUnread() throws Exception {
        loginAs("13800005003");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        EMMessage question = incoming("teacher1", "请上传作业");
        EMMessage notice = incoming("admin", "系统维护");
        notice.setAttribute("type", "0");
        EMClient.getInstance().chatManager().deliverMessage(question, notice);

        assertEquals(1, ChatUtil.getNotReadMsgNum(resolver, ChatUtil.TYPE_MSGNUM_DOCTOR));
        try (Cursor stored = resolver.query(ChatProvider.CONTENT_URI, new String[]{"message", "from_jid", "read"}, "pid = ?",
                new String[]{notice.getMsgId()}, null)) {
            assertTrue(stored.moveToFirst());
            assertEquals("系统维护", stored.getString(0));
            assertEquals("admin", stored.getString(1));
            assertEquals(1, stored.getInt(2));
        }
    }
}
