/*
 * Exercises the moms' circle feed, post detail, comment lists, publishing, member pages and follow
 * lists against the local BackendServer. Setup data is created through the app's own request
 * classes, using `post` and `follow` while a given account is logged in, so each `loginAs`
 * switches who owns what is created next. Row 0 of the feed is its header. `position` therefore
 * returns an entry's list index plus one, and tests read the adapter's list at p - 1. Outgoing
 * requests are checked with `sent` and `body`, which read the server's last request for a process
 * code.
 */
package com.elterel.student;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elterel.base.activity.ImageShowActivity;
import com.elterel.base.util.ACache;
import com.elterel.student.activity.ArticleDetailActivity;
import com.elterel.student.activity.CirclesOfMomActivity;
import com.elterel.student.activity.CirclesOfMomDetailActivity;
import com.elterel.student.activity.FeedbackActivity;
import com.elterel.student.activity.LookPermissionsActivity;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.MyStatusActivityNew;
import com.elterel.student.activity.PublishArticleActivity;
import com.elterel.student.activity.ShowAllCommentActivity;
import com.elterel.student.activity.chat.ChatOfCircleActivity;
import com.elterel.student.activity.find.MumDetailActivity;
import com.elterel.student.activity.login.LoginActivity;
import com.elterel.student.activity.login.RegisterWithPhoneActivity;
import com.elterel.student.activity.my.MyFansActivity;
import com.elterel.student.activity.my.MyFollowActivity;
import com.elterel.student.adapter.CircleAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.bean.ArticleObject;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.req.AddEvent;
import com.elterel.student.meta.req.Follow;
import com.elterel.student.meta.resp.AddEventResp;
import com.elterel.student.meta.resp.ListEventResp;
import com.elterel.student.util.ChatUtil;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The moms' circle. Nothing in the app starts CirclesOfMomActivity (its old place, page 2 of
 * the main screen, now opens the shop), so it runs from its intent over the main screen.
 */
public class CircleJobsTest extends AppTest {

    /** The circle's feed with its pull from the bottom, and the main screen surviving a guest who logs in from the circle's header (resume code 23). */
    @Test
    public void guestLogsInFromTheCircleHeaderAndPagesThroughThePosts() throws Exception {
        loginAs("13800002611");
        // Twenty-one posts are made, but the first load shows 21 rows, the header plus twenty
        // entries, so at least one post arrives only with the next page.
        for (int i = 1; i <= 21; i++) {
            post("动态" + i, null, "1");
        }
        // Clearing the session makes the circle show its guest header, with the login label in
        // place of a nickname.
        AppSession.clearUserInfo();
        start(MainActivity.class);
        CirclesOfMomActivity circle = start(CirclesOfMomActivity.class);
        RecyclerView list = circle.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        TextView name = row(list, 0).findViewById(R.id.title_name);
        assertEquals("登录/注册", name.getText().toString());

        name.performClick();
        Intent login = nextStarted(circle, LoginActivity.class);
        assertEquals(LoginEvent.ACTION_CODE_MUM_HEADER, login.getIntExtra("eventCode", -1));
        // LoginActivity's SMS-login menu hands the code on; a new user then picks a status
        RegisterWithPhoneActivity sms = Robolectric.buildActivity(RegisterWithPhoneActivity.class,
                new Intent().putExtras(login)).setup().get();
        // The new number logs in by SMS and then picks a status, as a new account would. The login
        // event must then reload the feed with the new session.
        smsLogin(sms, "13800002612");
        setUpStatus(open(sms, MyStatusActivityNew.class));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The feed must be requested again with the new token, and the header must then show the
        // new nickname.
        waitFor(() -> AppSession.getToken().equals(server.lastRequest("listevent").getAsJsonObject("request_head").get("token").getAsString()));
        waitFor(() -> AppSession.getNickname().equals(text(list, 0, R.id.title_name)));

        // A pull from the bottom asks for the page after the last entry shown.
        pullFromBottom(circle);
        List<ListEventResp.Response_Body.Event> posts = ((CircleAdapter) list.getAdapter()).getList();
        waitFor(() -> posts.size() > 20);
        // lastid is the id of index 19, the last of the first twenty entries. The first post made,
        // the oldest, then appears at index 21.
        assertEquals(posts.get(19).getEventid(), sent("listevent", "lastid"));
        assertEquals("动态1", posts.get(21).getRecordcontent());
    }

    /** Like and unlike, a photo, the author's page and the operator's shared link. */
    @Test
    public void cardLikesOpensPhotosTheAuthorAndLinks() throws Exception {
        loginAs("13800002621");
        String authorId = AppSession.getUserid();
        post("带图的动态", "F_A2", "1");
        // The post is made by one account and viewed by another, so the like, the photo and the
        // author link cross accounts.
        loginAs("13800002622");
        CirclesOfMomActivity circle = start(CirclesOfMomActivity.class);
        RecyclerView list = circle.findViewById(R.id.recycler_view);
        int p = position(list, "带图的动态");

        // A like sends action 1 and adds one liker to the card. After half a second of main-looper
        // time, a second tap sends 0 and removes the liker again.
        row(list, p).findViewById(R.id.click_like_img).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", sent("likeevent", "action"));
        assertEquals(1, ((LinearLayout) row(list, p).findViewById(R.id.like_liet_linear)).getChildCount());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        row(list, p).findViewById(R.id.click_like_img).performClick();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", sent("likeevent", "action"));
        assertEquals(0, ((LinearLayout) row(list, p).findViewById(R.id.like_liet_linear)).getChildCount());

        // The first image sits inside the grid's first child. Tapping it opens the viewer with the
        // attachment URL built from F_A2.
        ViewGroup photos = row(list, p).findViewById(R.id.multiImagView);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(0).performClick();
        Intent show = nextStarted(circle, ImageShowActivity.class);
        assertEquals(server.baseUrl() + "attach?fileId=F_A2", show.getStringArrayListExtra("imagePath").get(0));
        row(list, p).findViewById(R.id.headIv).performClick();
        assertEquals(authorId, nextStarted(circle, MumDetailActivity.class).getStringExtra("mumId"));

        // Row 1, the feed's first entry, carries a shared link, which opens the article screen
        // with the server's article page URL.
        row(list, 1).findViewById(R.id.urlBody).performClick();
        ArticleObject article = (ArticleObject) nextStarted(circle, ArticleDetailActivity.class).getSerializableExtra("object");
        assertEquals(server.baseUrl() + "view/article.html?id=A1", article.getUrl());
    }

    /** The picture viewer closes its wait dialog also when the server no longer has the picture. */
    @Test
    public void pictureViewerClosesItsWaitDialogWhenThePictureFailsToLoad() throws Exception {
        // The server holds no file with this id. The wait dialog shown while loading must still be
        // dismissed when the load fails.
        Intent show = new Intent().putStringArrayListExtra("imagePath",
                new java.util.ArrayList<>(java.util.Collections.singletonList(server.baseUrl() + "attach?fileId=gone")));
        Robolectric.buildActivity(ImageShowActivity.class, show).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Comments and a reply on the card, a reply in the post's detail, and one in the full comment list. */
    @Test
    public void commentsOnACardThenRepliesInTheDetailAndTheCommentList() throws Exception {
        loginAs("13800002631");
        post("求推荐绘本", null, "1");
        loginAs("13800002632");
        CirclesOfMomActivity circle = start(CirclesOfMomActivity.class);
        RecyclerView list = circle.findViewById(R.id.recycler_view);
        int p = position(list, "求推荐绘本");
        // Four comments are made, and after each one the card's more-link must count all of them
        // so far, n.
        for (int i = 1; i <= 4; i++) {
            View card = row(list, p);
            ((TextView) card.findViewById(R.id.edit_comment)).setText("推荐" + i);
            card.findViewById(R.id.but_comment_commit).performClick();
            int n = i;
            waitFor(() -> ((TextView) row(list, p).findViewById(R.id.text_circles_of_mom_comment_more)).getText().equals("所有" + n + "条评论"));
        }
        // refloor 0 marks a comment on the post itself rather than a reply.
        assertEquals("0", sent("replyevent", "refloor"));
        LinearLayout shown = row(list, p).findViewById(R.id.linearComment);
        // The card shows only three of the four comments, each as the nickname, a colon and the
        // text.
        assertEquals(3, shown.getChildCount());
        assertEquals(AppSession.getNickname() + "：推荐1", ((TextView) shown.getChildAt(0)).getText().toString());
        View card = row(list, p); // a tap on the first comment's text, then a reply (it sends repliedman only)
        TextView first = (TextView) ((LinearLayout) card.findViewById(R.id.linearComment)).getChildAt(0);
        // The last clickable span in the first comment line sets up a reply to that comment. The
        // reply then sends refloor 1, the first comment's floor, and the count rises to five.
        android.text.style.ClickableSpan[] taps = ((android.text.Spanned) first.getText()).getSpans(0, first.length(), android.text.style.ClickableSpan.class);
        taps[taps.length - 1].onClick(first);
        ((TextView) card.findViewById(R.id.edit_comment)).setText("同意");
        card.findViewById(R.id.but_comment_commit).performClick();
        waitFor(() -> ((TextView) row(list, p).findViewById(R.id.text_circles_of_mom_comment_more)).getText().equals("所有5条评论"));
        assertEquals("1", sent("replyevent", "refloor"));

        row(list, p).findViewById(R.id.text_circles_of_mom_comment_more).performClick();
        // The detail lists the post at row 0 and then the five comments, so row 5 is the reply.
        // Tapping row 2, the second comment, makes the next reply send floor 2.
        CirclesOfMomDetailActivity detail = open(circle, CirclesOfMomDetailActivity.class);
        RecyclerView replies = detail.findViewById(R.id.recycler_view);
        waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 6);
        assertEquals("回复" + AppSession.getNickname() + "：同意", ((TextView) row(replies, 5).findViewById(R.id.text_comment_comtent)).getText().toString());
        row(replies, 2).performClick();
        assertEquals("回复" + AppSession.getNickname(), detail.getmEditInput().getHint().toString());
        detail.getmEditInput().setText("谢谢");
        detail.getmBtnComment().performClick();
        waitFor(() -> replies.getAdapter().getItemCount() == 7);
        assertEquals("2", sent("replyevent", "refloor"));
        // The feed card's count follows the reply made in the detail and reaches six.
        waitFor(() -> ((TextView) row(list, p).findViewById(R.id.text_circles_of_mom_comment_more)).getText().equals("所有6条评论"));

        // The full comment list has no post row, so six comments fill rows 0 to 5. Row 4 is
        // therefore floor 5.
        Intent all = new Intent(RuntimeEnvironment.getApplication(), ShowAllCommentActivity.class)
                .putExtra("eventid", detail.getIntent().getStringExtra("eventid")).putExtra("eventtype", "comment");
        ShowAllCommentActivity commentList = Robolectric.buildActivity(ShowAllCommentActivity.class, all).setup().get();
        RecyclerView rows = commentList.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        row(rows, 4).performClick();
        // Tapping a comment shows the reply bar.
        assertEquals(View.VISIBLE, commentList.getmLinearLayout().getVisibility());
        commentList.getmEditInput().setText("同感");
        commentList.getmBtnComment().performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 7);
        assertEquals("5", sent("replyevent", "refloor"));
    }

    /** After a reply to a comment in the detail, the next comment goes to the post itself. */
    @Test
    public void aCommentAfterAReplyInTheDetailGoesToThePost() throws Exception {
        loginAs("13800002633");
        // The detail is started directly on a fresh post, so its only row is the post.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CirclesOfMomDetailActivity.class).putExtra("eventid", post("周末去哪玩", null, "1"));
        CirclesOfMomDetailActivity detail = Robolectric.buildActivity(CirclesOfMomDetailActivity.class, open).setup().get();
        RecyclerView replies = detail.findViewById(R.id.recycler_view);
        waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1);
        String[] texts = {"公园", "谢谢", "还有吗"};
        // Three submissions are made: a comment, a reply to row 1, then a comment again. Rows grow
        // from 2 to 4 as n = i + 2, and refloor is "1" only for the reply, so the reply target
        // must be dropped once it has been used.
        for (int i = 0; i < 3; i++) {
            if (i == 1) {
                row(replies, 1).performClick();
            }
            detail.getmEditInput().setText(texts[i]);
            detail.getmBtnComment().performClick();
            int n = i + 2;
            waitFor(() -> replies.getAdapter().getItemCount() == n);
            assertEquals(i == 1 ? "1" : "0", sent("replyevent", "refloor"));
        }
    }

    /** A private post with a photo; the author's feed shows it, another member's does not. */
    @Test
    public void publishesAPrivatePostWithAPhoto() throws Exception {
        loginAs("13800002641");
        PublishArticleActivity publish = start(PublishArticleActivity.class);
        ((EditText) publish.findViewById(R.id.et_content)).setText("周末去科技馆");
        publish.findViewById(R.id.iv_add_img).performClick();
        answerPicker(publish, image("photo.png"));

        publish.findViewById(R.id.tv_permission).performClick();
        Intent ask = nextStarted(publish, LookPermissionsActivity.class);
        // The permission screen is built from the intent that publish started. Its result is
        // handed back with receiveResult, so publish gets what a returning screen would deliver.
        LookPermissionsActivity look = Robolectric.buildActivity(LookPermissionsActivity.class, ask).setup().get();
        look.findViewById(R.id.rb_private).performClick();
        assertTrue(((RadioButton) look.findViewById(R.id.rb_private)).isChecked());
        assertFalse(((RadioButton) look.findViewById(R.id.rb_open)).isChecked());
        tapMenu(look, R.id.action_done);
        shadowOf(publish).receiveResult(ask, shadowOf(look).getResultCode(), shadowOf(look).getResultIntent());
        // The private choice shows as the only-me label under the permission entry.
        assertEquals("仅自己可见", ((TextView) publish.findViewById(R.id.tv_permission)).getText().toString());

        tapMenu(publish, R.id.action_submit);
        waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = body("addevent");
        // ispublic "0" carries the private choice, and attchid is the id of the last upload.
        assertEquals("0", sent.get("ispublic").getAsString());
        assertEquals(server.lastUploadId(), sent.get("attchid").getAsString());

        CirclesOfMomActivity mine = start(CirclesOfMomActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        int p = position(list, "周末去科技馆");
        assertEquals(View.VISIBLE, row(list, p).findViewById(R.id.multiImagView).getVisibility());
        // The adapter's list is read at p - 1 because row 0 is the header. The entry's attachment
        // URL must point at the uploaded file.
        assertEquals(server.baseUrl() + "attach?fileId=" + server.lastUploadId(),
                ((CircleAdapter) list.getAdapter()).getList().get(p - 1).getAttchurl());

        // Clearing the cache keeps the second account from seeing the first account's cached copy
        // of the feed.
        ACache.get().clear(); // as the first user's logout does: the list shows no cached copy
        loginAs("13800002642");
        CirclesOfMomActivity theirs = start(CirclesOfMomActivity.class);
        RecyclerView other = theirs.findViewById(R.id.recycler_view);
        // This waits until the feed has been requested for the second account and shows more than
        // the header row, and then checks that no entry is the private post.
        waitFor(() -> sent("listevent", "consulterid").equals(AppSession.getUserid()) && other.getAdapter().getItemCount() > 1);
        for (ListEventResp.Response_Body.Event e : ((CircleAdapter) other.getAdapter()).getList()) {
            assertFalse("周末去科技馆".equals(e.getRecordcontent()));
        }
    }

    /** Another member's page (follow), one's own page (delete a post, change the cover). */
    @Test
    public void memberPageFollowsDeletesOwnPostAndChangesTheCover() throws Exception {
        loginAs("13800002651");
        String nickname = AppSession.getNickname();
        post("作者的动态", null, "1");
        loginAs("13800002652");
        post("我的动态", null, "1");
        CirclesOfMomActivity circle = start(CirclesOfMomActivity.class);
        RecyclerView list = circle.findViewById(R.id.recycler_view);
        // Tapping the author's avatar opens their member page, whose header row must show their
        // nickname.
        row(list, position(list, "作者的动态")).findViewById(R.id.headIv).performClick();
        MumDetailActivity page = open(circle, MumDetailActivity.class);
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        waitFor(() -> nickname.equals(text(rows, 0, R.id.tv_nickname)));
        // Following sends action 1. Afterwards the button is hidden and the fans count reads one.
        row(rows, 0).findViewById(R.id.btn_action).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", sent("follow", "action"));
        waitFor(() -> row(rows, 0).findViewById(R.id.btn_action).getVisibility() != View.VISIBLE
                && text(rows, 0, R.id.tv_fans).equals("粉丝数:1"));

        // The feed header's name opens one's own page, which holds the header plus the one post
        // this account made.
        row(list, 0).findViewById(R.id.title_name).performClick();
        MumDetailActivity own = open(circle, MumDetailActivity.class);
        RecyclerView mine = own.findViewById(R.id.recycler_view);
        waitFor(() -> mine.getAdapter().getItemCount() == 2);
        row(mine, 1).performLongClick();
        // The long-press dialog's content view has the delete entry as its first child.
        TextView delete = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> mine.getAdapter().getItemCount() == 1);

        // Tapping the cover area starts the picker. The upload id sent as backpicid then becomes
        // the session's background URL: the server's base URL, attach?fileId= and that id.
        row(mine, 0).findViewById(R.id.title_background).performClick();
        answerPicker(own, image("photo.png"));
        waitFor(() -> body("manageuser").has("backpicid"));
        String cover = sent("manageuser", "backpicid");
        waitFor(() -> (server.baseUrl() + "attach?fileId=" + cover).equals(AppSession.getBackurl()));
    }

    /** A circle message shows the header's banner, lists in the circle messages, opens its post and is read. */
    @Test
    public void circleMessageShowsTheBannerOpensItsPostAndIsMarkedRead() throws Exception {
        loginAs("13800002661");
        String eventid = post("等你评论", null, "1");
        CirclesOfMomActivity circle = start(CirclesOfMomActivity.class);
        RecyclerView list = circle.findViewById(R.id.recycler_view);
        position(list, "等你评论");
        // A type 202 message from admin naming this post and a nickname must raise the new-message
        // banner in the feed header.
        EMMessage message = incoming("admin", "评论了你的动态");
        message.setAttribute("type", "202");
        message.setAttribute("record_id", eventid);
        message.setAttribute("executor_nickname", "小明妈妈");
        EMClient.getInstance().chatManager().deliverMessage(message);
        waitFor(() -> row(list, 0).findViewById(R.id.ll_new_msg).getVisibility() == View.VISIBLE);

        row(list, 0).findViewById(R.id.ll_new_msg).performClick();
        ChatOfCircleActivity messages = open(circle, ChatOfCircleActivity.class);
        ListView rows = messages.findViewById(R.id.lv_chat_message);
        // A ListView adds its child views only during layout, so it is measured and laid out at
        // 1080 by 1920 before its first child is read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getAdapter().getCount());
        rows.getChildAt(0).findViewById(R.id.bubble).performClick();
        assertEquals(eventid, nextStarted(messages, CirclesOfMomDetailActivity.class).getStringExtra("eventid"));
        // The unread count ChatUtil returns for 3 stays at 1 after the post is opened, and drops
        // to 0 once the message screen is left.
        assertEquals(1, ChatUtil.getNotReadMsgNum(messages.getContentResolver(), 3));
        messages.onBackPressed();
        assertEquals(0, ChatUtil.getNotReadMsgNum(messages.getContentResolver(), 3));
    }

    /** The users one follows (unfollow, follow again) and one's fans (follow back). */
    @Test
    public void followingAndFansListsFollowAndUnfollow() throws Exception {
        loginAs("13800002671");
        String followed = AppSession.getUserid();
        // The account logged in here follows `followed`, the account made next follows it back,
        // and the checks then run as this account again.
        loginAs("13800002673");
        String myId = AppSession.getUserid();
        follow(followed);
        loginAs("13800002672");
        String fanId = AppSession.getUserid();
        follow(myId);
        loginAs("13800002673");

        MyFollowActivity following = start(MyFollowActivity.class);
        RecyclerView rows = following.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // querytype "1" lists the accounts one follows, and "2" lists one's fans.
        assertEquals("1", sent("qryfollowinfo", "querytype"));
        TextView button = row(rows, 0).findViewById(R.id.but_follow);
        assertEquals("已关注", button.getText().toString());
        // Unfollowing sends action 2 with the followed account's id and turns the button back to
        // follow. Tapping again sends action 1.
        button.performClick();
        waitFor(() -> text(rows, 0, R.id.but_follow).equals("+ 关注"));
        assertEquals("2", sent("follow", "action"));
        assertEquals(followed, sent("follow", "folluserid"));
        row(rows, 0).findViewById(R.id.but_follow).performClick();
        waitFor(() -> text(rows, 0, R.id.but_follow).equals("已关注"));
        assertEquals("1", sent("follow", "action"));

        MyFansActivity fans = start(MyFansActivity.class);
        RecyclerView fanRows = fans.findViewById(R.id.recycler_view);
        waitFor(() -> fanRows.getAdapter().getItemCount() == 1);
        assertEquals("2", sent("qryfollowinfo", "querytype"));
        // Following a fan back sends the fan's id, and tapping the fan's row opens their member
        // page.
        row(fanRows, 0).findViewById(R.id.but_follow).performClick();
        waitFor(() -> text(fanRows, 0, R.id.but_follow).equals("已关注"));
        assertEquals(fanId, sent("follow", "folluserid"));
        row(fanRows, 0).performClick();
        assertEquals(fanId, nextStarted(fans, MumDetailActivity.class).getStringExtra("mumId"));
    }

    // ---- helpers ----

    /** An AddEvent request as PublishArticleActivity sends it, for posts made before the screen under test; returns the eventid. */
    private static String post(String content, String attchid, String ispublic) throws Exception {
        // The fields copy the request PublishArticleActivity sends, and the request is sent from a
        // started FeedbackActivity. The tests pass ispublic "1" for posts other members see, and a
        // private post carries "0".
        AddEvent req = new AddEvent();
        req.setConsulterid(AppSession.getUserid());
        req.setEventtype("2");
        req.setRecordtype("1");
        req.setRecordcontent(content);
        req.setIspublic(ispublic);
        req.setAttchid(attchid);
        Reply<AddEventResp> reply = send(start(FeedbackActivity.class), req);
        // The event id from the reply lets tests open the post's detail or name it in a message.
        return reply.body.getResponsebody().getEventid();
    }

    private static void follow(String userid) throws Exception {
        // Action "1" is the follow action, as the follow-list checks show. A reply body must come
        // back.
        Follow req = new Follow();
        req.setUserid(AppSession.getUserid());
        req.setFolluserid(userid);
        req.setMantype("0");
        req.setAction("1");
        assertNotNull(send(start(FeedbackActivity.class), req).body);
    }

    /**
     * A finger's drag up from the middle of the list once it shows its last row; the layout starts
     * refreshing only where its direction takes a pull from the bottom. Robolectric never ends the
     * spinner's view animation, which is where the layout calls its listener, so the test calls it
     * with the direction the drag chose.
     */
    private static void pullFromBottom(Activity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Scrolling to the last row first lets the layout read the upward drag as a pull from the
        // bottom.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        SwipyRefreshLayout layout = activity.findViewById(R.id.swipyRefreshLayout);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 40 px, 10 ms apart, drag 400 px up from the middle. The up event then lands
        // at y - 400 at t + 110.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - 400, 0));
        assertTrue(layout.isRefreshing());
        // Reads the private listener and the direction the drag set, then calls onRefresh the way
        // the end of the animation would.
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener");
        Field direction = SwipyRefreshLayout.class.getDeclaredField("mDirection");
        listener.setAccessible(true);
        direction.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh((SwipyRefreshLayoutDirection) direction.get(layout));
    }

    private static JsonObject body(String processCode) {
        // Returns the request_body of the server's last request for the given process code.
        return server.lastRequest(processCode).getAsJsonObject("request_body");
    }

    /** Waits for the post with this text in the feed; returns its row. */
    private static int position(RecyclerView list, String content) throws Exception {
        // `found` carries the result out of the lambda. Adding one to the index skips the header
        // row, so list index 0 becomes row 1.
        int[] found = new int[1];
        waitFor(() -> {
            List<ListEventResp.Response_Body.Event> posts = ((CircleAdapter) list.getAdapter()).getList();
            for (int i = 0; i < posts.size(); i++) {
                if (content.equals(posts.get(i).getRecordcontent())) {
                    found[0] = i + 1;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
