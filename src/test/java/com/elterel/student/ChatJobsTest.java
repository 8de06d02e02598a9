/*
 * Walks a student's consultation from asking through the live chat, closing and the history
 * screen, and also covers merchant chats, teacher rewards, merchant messages and notices, against
 * the local BackendServer and the chat SDK's client. Each question comes from ConsultJobsTest's
 * `ask` after `backend.Credit.beans` credits the fee, because asking spends beans. Incoming
 * messages are built with `incoming` and handed to EMClient's `chatManager().deliverMessage`. The
 * attributes set on them name the order or merchant of the conversation being shown. Outgoing
 * traffic is checked by reading the body of the server's last request for a process code such as
 * ask or sendreward.
 */
package com.elterel.student;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.student.activity.EvaluationActivity;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.RewardActivity;
import com.elterel.student.activity.SearchOnPlatformWebActivity;
import com.elterel.student.activity.chat.ChatActivity;
import com.elterel.student.activity.chat.ChatDirectionActivity;
import com.elterel.student.activity.chat.ChatFeverActivity;
import com.elterel.student.activity.chat.ChatHistoryActivity;
import com.elterel.student.activity.chat.ChatSyncActivity;
import com.elterel.student.activity.chat.ChatSyncHistoryActivity;
import com.elterel.student.activity.consult.SelectConsultTeacherActivity;
import com.elterel.student.activity.login.LoginActivity;
import com.elterel.student.activity.my.MerchantMessageActivity;
import com.elterel.student.activity.my.MyActionsActivity;
import com.elterel.student.activity.my.MyNotifyActivity;
import com.elterel.student.activity.my.MyTeacherActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.task.OrderCloseAsyncTask;
import com.elterel.student.util.ChatUtil;
import com.elterel.student.widget.chatrow.EaseChatImageRow;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.elterel.student.ConsultJobsTest.ask;
import static com.elterel.student.ConsultJobsTest.loginWithStudent;
import static com.elterel.student.ConsultJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consultation records, the chat screens, teachers and rewards, messages and notices. */
public class ChatJobsTest extends AppTest {

    /** A guest is asked to log in; a current consultation opens its live chat, a closed one its history. */
    @Test
    public void consultationRecordsOpenTheLiveChatOrTheHistory() throws Exception {
        // As a guest, page 1 of the main screen shows the login prompt in place of the
        // consultation records, and its button leads to the login screen.
        MainActivity guest = start(MainActivity.class);
        View advisory = page(guest, 1);
        assertEquals(View.VISIBLE, advisory.findViewById(R.id.no_login_layout).getVisibility());
        advisory.findViewById(R.id.btn_tologin).performClick();
        next(guest, LoginActivity.class);

        loginWithStudent("13800003301");
        backend.Credit.beans(server, AppSession.getUserid(), 10); // the question's fee
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.btn_ask).performClick();
        ChatSyncActivity asked = ask(next(main, SelectConsultTeacherActivity.class), "孩子写作业很慢怎么办");
        String orderId = asked.getmConsultObject().getConsulteventid();

        main = start(MainActivity.class);
        // A fresh main screen makes page 1 load the consultation just asked, which must be its
        // only current row, showing the teacher's display name.
        RecyclerView current = page(main, 1).findViewById(R.id.recycler_view);
        waitFor(() -> current.getAdapter().getItemCount() == 1);
        assertEquals("王老师", text(current, 0, R.id.tv_servant));
        row(current, 0).performClick();
        ChatSyncActivity chat = next(main, ChatSyncActivity.class);
        assertEquals(orderId, chat.getmConsultObject().getConsulteventid());
        // `t1` is the teacher's chat account name. Elsewhere in these tests the same teacher's id
        // is T1.
        assertEquals("t1", chat.getToChatUsername());

        // the consultation ends (closed with the app's own close task)
        new OrderCloseAsyncTask(chat).execute(orderId, AppSession.getUserid());
        waitFor(() -> "結束成功".equals(ShadowToast.getTextOfLatestToast()));
        // Item 2 of the my-page grid opens the consultation records. Its tab 1 lists consultations
        // that have ended.
        RecyclerView grid = page(main, 3).findViewById(R.id.frag_my_recycleview);
        row(grid, 2).performClick();
        MyActionsActivity records = next(main, MyActionsActivity.class);
        ((ViewPager) records.findViewById(R.id.vp_main)).setCurrentItem(1);
        // The history tab's list is reached through the pager adapter's fragment after switching
        // to it, and it must now hold the closed order.
        RecyclerView history = ((FragmentPagerAdapter) ((ViewPager) records.findViewById(R.id.vp_main)).getAdapter()).getItem(1).getView().findViewById(R.id.recycler_view);
        waitFor(() -> history.getAdapter().getItemCount() == 1);
        row(history, 0).performClick();
        ChatSyncHistoryActivity closed = next(records, ChatSyncHistoryActivity.class);
        assertEquals(orderId, closed.getmConsultObject().getConsulteventid());
        // The screen for a closed consultation hides the input bar, so nothing more can be sent
        // there.
        assertEquals(View.GONE, closed.findViewById(R.id.input_menu).getVisibility());
    }

    /** The question is the first message; a text goes out through the Ask request, a reply comes in. */
    @Test
    public void chatSendsTextAndShowsIncomingMessages() throws Exception {
        loginWithStudent("13800003401");
        backend.Credit.beans(server, AppSession.getUserid(), 10); // the question's fee
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.btn_ask).performClick();
        ChatSyncActivity chat = ask(next(main, SelectConsultTeacherActivity.class), "孩子不爱读书怎么办呢");
        String orderId = chat.getmConsultObject().getConsulteventid();
        ListView messages = chat.findViewById(R.id.lv_chat_message);
        // The question itself is the chat's first row, so the count starts at one before anything
        // is typed.
        waitFor(() -> messages.getAdapter().getCount() == 1);

        View input = chat.findViewById(R.id.input_menu);
        send(input, "补充一下：他今年三年级");
        waitFor(() -> messages.getAdapter().getCount() == 2);
        // A typed text goes out as an ask request carrying the consultation's order id.
        assertEquals(orderId, sent("ask", "orderid"));

        // The input menu's picture button opens a picker, which answerPicker answers with the test
        // image. The upload that follows supplies the id used in picid.
        withText(input, "图片").performClick();
        answerPicker(chat, image("photo.png"));
        waitFor(() -> messages.getAdapter().getCount() == 3);
        JsonObject sent = server.lastRequest("ask").getAsJsonObject("request_body");
        assertEquals("picture", sent.get("msgtype").getAsString());
        // The picture's URL is built from the upload id. For example, upload id U gives the
        // server's base URL followed by attach?fileId=U.
        assertEquals(server.baseUrl() + "attach?fileId=" + server.lastUploadId(), sent.get("picid").getAsString());
        assertTrue(messages.getAdapter().getView(2, null, messages) instanceof EaseChatImageRow);

        // A reply from t1 tagged with this order id must land in this chat as the fourth row,
        // after the question, the text and the picture.
        EMMessage reply = incoming("t1", "可以每天陪他读二十分钟");
        reply.setAttribute("order_id", orderId);
        EMClient.getInstance().chatManager().deliverMessage(reply);
        waitFor(() -> messages.getAdapter().getCount() == 4);
        withText(messages.getAdapter().getView(3, null, messages), "可以每天陪他读二十分钟");
    }

    /** The search page's script opens the merchant's chat (ListServ); a text goes to the merchant, who answers. */
    @Test
    public void merchantChatFromTheSearchPage() throws Exception {
        loginAs("13800003801");
        // The page script passes the merchant id M1, and the chat opens with the account name m1.
        ChatDirectionActivity chat = merchantChat(start(MainActivity.class), "M1");
        assertEquals("m1", chat.getToChatUsername());
        ListView messages = chat.findViewById(R.id.lv_chat_message);
        send(chat.findViewById(R.id.input_menu), "请问周末有亲子活动吗");
        waitFor(() -> messages.getAdapter().getCount() == 1);
        JsonObject sent = server.lastRequest("ask").getAsJsonObject("request_body");
        assertEquals("M1", sent.get("merchantid").getAsString());
        // The customer evaluation link is the dictionary's CUST_EVALUATION_LINK value, then the
        // order id the message created, then the source and customer parameters. Fetching it must
        // show the merchant's name.
        String evaluation = DictitemDataUtil.getDictitem().getItemname("CUST_EVALUATION_LINK", "1") + sent.get("orderid").getAsString() + "&srcType=android&cusId=M1";
        assertTrue(get(evaluation).contains("小书虫绘本馆"));

        EMMessage reply = incoming("m1", "有的，周六上午十点");
        reply.setAttribute("merchant_id", "M1");
        // The reply names both the merchant and the order the sent text created, so it belongs to
        // this conversation.
        reply.setAttribute("biz_serv_id", sent.get("orderid").getAsString());
        EMClient.getInstance().chatManager().deliverMessage(reply);
        waitFor(() -> messages.getAdapter().getCount() == 2);
        withText(messages.getAdapter().getView(1, null, messages), "有的，周六上午十点");
    }

    /** The consultation in the plain, fever and history chat screens; the evaluation page closes from its script. */
    @Test
    public void theOtherChatScreensAndTheEvaluationPage() throws Exception {
        loginWithStudent("13800003901");
        backend.Credit.beans(server, AppSession.getUserid(), 10); // the question's fee
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.btn_ask).performClick();
        ConsultObject consult = ask(next(main, SelectConsultTeacherActivity.class), "孩子考试总是很紧张").getmConsultObject();

        // ChatUtil opens each chat screen for the same consultation, so all of them read the same
        // stored conversation.
        ChatUtil.toChat(main, "t1", consult);
        ChatActivity chat = next(main, ChatActivity.class);
        ListView messages = chat.findViewById(R.id.lv_chat_message);
        // There is no wait here, because the plain chat screen shows the question as soon as it
        // starts.
        assertEquals(1, messages.getAdapter().getCount());
        send(chat.findViewById(R.id.input_menu), "他晚上也睡不好");
        waitFor(() -> messages.getAdapter().getCount() == 2);

        ChatUtil.toChatFever(main, "t1", consult, false);
        ChatFeverActivity fever = next(main, ChatFeverActivity.class);
        // The fever and history screens both show the same two rows, the question and the added
        // text. The history screen also hides the input bar.
        assertEquals(2, ((ListView) fever.findViewById(R.id.lv_chat_message)).getAdapter().getCount());
        ChatUtil.toChatHistory(main, "t1", consult);
        ChatHistoryActivity history = next(main, ChatHistoryActivity.class);
        assertEquals(2, ((ListView) history.findViewById(R.id.lv_chat_message)).getAdapter().getCount());
        assertEquals(View.GONE, history.findViewById(R.id.input_menu).getVisibility());

        // The teacher evaluation link is the dictionary's EVALUATION_LINK value, then the
        // consultation id, then the source and teacher parameters. Fetching it must show the
        // question.
        String url = DictitemDataUtil.getDictitem().getItemname("EVALUATION_LINK", "1") + consult.getConsulteventid() + "&srcType=android&cusId=T1";
        assertTrue(get(url).contains("孩子考试总是很紧张"));
        Intent intent = new Intent(main, EvaluationActivity.class).putExtra("title", "评价").putExtra("url", url);
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
        ((EvaluationActivity.AndroidForJs) shadowOf((WebView) evaluation.findViewById(R.id.wv)).getJavascriptInterface("jsObj")).finishActivity();
        // The script interface registered as jsObj ends the evaluation screen, and the result it
        // leaves is RESULT_OK.
        waitFor(evaluation::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(evaluation).getResultCode());
    }

    /**
     * The teacher asked shows under my teachers; asking again waits for the open consultation to end;
     * a gift is refused (1201) while the beans are spent on the question, and sent once beans are credited.
     */
    @Test
    public void myTeachersAndRewardingATeacher() throws Exception {
        loginWithStudent("13800004091");
        backend.Credit.beans(server, AppSession.getUserid(), 10); // the question's fee
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.btn_ask).performClick();
        String orderId = ask(next(main, SelectConsultTeacherActivity.class), "孩子背书总是记不住").getmConsultObject().getConsulteventid();

        main = start(MainActivity.class);
        RecyclerView grid = page(main, 3).findViewById(R.id.frag_my_recycleview);
        // Item 3 of the my-page grid opens my teachers. The teacher just asked must be its one
        // row.
        row(grid, 3).performClick();
        MyTeacherActivity teachers = next(main, MyTeacherActivity.class);
        RecyclerView list = teachers.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("王老师", text(list, 0, R.id.tv_name));
        // Asking the same teacher while the order is still open is refused with a toast, and no
        // screen is started.
        row(list, 0).findViewById(R.id.btn_ask).performClick();
        waitFor(() -> "您还有进行中的咨询，请在咨询记录中继续".equals(ShadowToast.getTextOfLatestToast()));
        new OrderCloseAsyncTask(teachers).execute(orderId, AppSession.getUserid());
        waitFor(() -> "結束成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the order is closed, asking again opens teacher selection with this teacher's id.
        row(list, 0).findViewById(R.id.btn_ask).performClick();
        assertEquals("T1", next(teachers, SelectConsultTeacherActivity.class).getIntent().getStringExtra("teacherId"));

        // The 10 beans credited earlier were spent on the question, so rewarding item 1 must fail
        // with the not-enough-beans toast while the screen stays open.
        RewardActivity gift = reward("T1", orderId, 1, "谢谢王老师的耐心");
        waitFor(() -> "您的学豆不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        backend.Credit.beans(server, AppSession.getUserid(), 10); // what a paid recharge would add
        // The reward screen is still showing, so tapping its button again retries with the newly
        // credited beans and should close the screen.
        row(gift.findViewById(R.id.recycler_view), 0).findViewById(R.id.btn_reward).performClick();
        waitFor(gift::isFinishing);
        JsonObject sent = server.lastRequest("sendreward").getAsJsonObject("request_body");
        // The sendreward body records type "2" for the item at position 1, together with the words
        // typed in.
        assertEquals("2", sent.get("type").getAsString());
        assertEquals("谢谢王老师的耐心", sent.get("content").getAsString());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    /** A merchant chatted with is listed under merchant messages and opens its chat; a notice from admin is listed. */
    @Test
    public void merchantMessagesAndSystemNotices() throws Exception {
        loginAs("13800004101");
        ChatDirectionActivity chat = merchantChat(start(MainActivity.class), "M2");
        send(chat.findViewById(R.id.input_menu), "请问可以试听吗");
        // Waiting until the server has received the text means the merchant conversation exists
        // before the merchant list is opened.
        waitFor(() -> server.lastRequest("ask").toString().contains("请问可以试听吗"));

        MerchantMessageActivity merchants = start(MerchantMessageActivity.class);
        RecyclerView list = merchants.findViewById(R.id.recycler_view);
        // The merchant messages list shows one row, whose body is the last text sent.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("请问可以试听吗", text(list, 0, R.id.tv_body));
        row(list, 0).performClick();
        next(merchants, ChatDirectionActivity.class);

        // A message from admin appears in the notices list, and the list is checked as soon as the
        // screen starts, without a wait.
        EMClient.getInstance().chatManager().deliverMessage(incoming("admin", "系统将于今晚维护"));
        MyNotifyActivity notices = start(MyNotifyActivity.class);
        RecyclerView rows = notices.findViewById(R.id.recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("系统将于今晚维护", text(rows, 0, R.id.tv_message));
    }

    /** Opens the merchant's chat the way the search page's script does. */
    private static ChatDirectionActivity merchantChat(MainActivity main, String merchantId) throws Exception {
        // The search box opens the web search screen. Its jsObj interface's toChatDirection is the
        // call the page's script makes, here with an empty second argument.
        main.findViewById(R.id.et_search).performClick();
        SearchOnPlatformWebActivity search = next(main, SearchOnPlatformWebActivity.class);
        ((SearchOnPlatformWebActivity.AndroidForJs) shadowOf((WebView) search.findViewById(R.id.wv)).getJavascriptInterface("jsObj")).toChatDirection(merchantId, "");
        return next(search, ChatDirectionActivity.class);
    }

    /** Sends the teacher the reward item at that position with the words, on the reward screen; returns the screen. */
    static RewardActivity reward(String teacherId, String orderId, int item, String words) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class).putExtra("teacherid", teacherId).putExtra("orderid", orderId);
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        RecyclerView list = reward.findViewById(R.id.recycler_view);
        waitFor(() -> {
            // The header row's nested action list fills in only after the reward items load. All
            // three items must be present before one is picked.
            RecyclerView items = row(list, 0).findViewById(R.id.recycler_view_actions);
            return items.getAdapter() != null && items.getAdapter().getItemCount() == 3;
        });
        View header = row(list, 0);
        // The item is picked, the words are typed and send is tapped, in that order. The caller
        // then checks the outcome through a toast or the screen finishing.
        row(header.findViewById(R.id.recycler_view_actions), item).performClick();
        ((TextView) header.findViewById(R.id.et_content)).setText(words);
        header.findViewById(R.id.btn_reward).performClick();
        return reward;
    }

    /** Types the text into the chat's input bar and taps send. */
    private static void send(View input, String text) {
        ViewGroup bar = (ViewGroup) input;
        // Every EditText directly under the input bar gets the text, and then the single view
        // labelled send is tapped.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof EditText) {
                ((EditText) bar.getChildAt(i)).setText(text);
            }
        }
        withText(input, "发送").performClick();
    }

    /** The view under parent that shows the text; fails when there is none. */
    private static View withText(View parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so a label that appears twice fails just as a missing one
        // does.
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    private static View page(MainActivity main, int position) throws Exception {
        // Selects the main screen's pager page and returns its fragment's root view. The tests use
        // page 1 for consultations and page 3 for the my page.
        ViewPager pager = main.findViewById(R.id.vp_main);
        pager.setCurrentItem(position);
        waitFor(() -> true);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }
}
