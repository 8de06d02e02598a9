/*
 * Shows one chat conversation, chosen by the "userId" intent extra, by hosting a single chat
 * fragment in the fl_main container. onCreate reads the extras, builds the fragment through the
 * overridable initChatFrag hook and passes it the same extras bundle. Each onStart re-checks the
 * IM login and, if it is down, logs in again with stored credentials. If those credentials are
 * missing or the login fails, it marks all messages read and clears the session. When the screen
 * was opened from a consult, both toolbar navigation and the back key open MainActivity instead of
 * going back.
 */
package com.elterel.student.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.activity.EvaluationActivity;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.DemoHelper;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.db.ChatProvider;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.event.MessageEvent;
import com.elterel.student.fragment.chat.HelpersChatFragment;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity {

    /**
     * 评价界面的请求码
     */
    public static final int REQUEST_CODE_EVALUATION = 999;
    /**
     * 进入聊天activity 必传参数
     **/
    protected String toChatUsername;
    /**
     * Read from the "ConsultObject" serializable extra. onReceiveNewMessage updates it in place,
     * and the evaluation URL is built from its event and customer ids.
     */
    protected ConsultObject mConsultObject;

    /**
     * Comes from the "isFromConsult" extra and defaults to false. It decides whether back
     * navigation opens MainActivity or calls onBackPressed.
     */
    private boolean mIsFromConsult;

    private HelpersChatFragment chatFragment;

    /**
     * Points at the most recently created instance. onDestroy clears it only while it still points
     * at the instance being destroyed, so an older page's onDestroy cannot null out a newer page.
     */
    public static ChatActivity activityInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        mIsFromConsult = getIntent().getBooleanExtra("isFromConsult", false);
        Log.e("ChatActivity", "进入了ChatActivity");
        // The toolbar navigation follows the same rule as the back key in onKeyDown, so both exits
        // behave alike.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsFromConsult){
                    startActivity(new Intent(ChatActivity.this, MainActivity.class));
                }else {
                    onBackPressed();
                }
            }
        });
        activityInstance = this;
        mConsultObject = (ConsultObject) getIntent().getSerializableExtra("ConsultObject");
        // getExtras() must be non-null here. The value stored is the one onNewIntent compares
        // against to decide whether a new intent is for the same chat.
        toChatUsername = getIntent().getExtras().getString("userId");
        chatFragment = initChatFrag();
        //set arguments
        chatFragment.setArguments(getIntent().getExtras());
        // The fragment receives the whole extras bundle, so it sees the same userId and
        // ConsultObject that the activity read.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, chatFragment).commit();


    }

    private void toEvaluationActivity() {
        Intent intent = new Intent();
        intent.setClass(ChatActivity.this, EvaluationActivity.class);
        // The URL is the dictionary link followed by the consult event id, "&srcType=android",
        // "&cusId=" and the customer id. For event id 88 and customer id 7, the tail is
        // "88&srcType=android&cusId=7".
        intent.putExtra("url",getEvaluationLink() + mConsultObject.getConsulteventid() + "&srcType=android"+ "&cusId=" + mConsultObject.getCustomerid());
        intent.putExtra("title","评价");
        // The result comes back in onActivityResult under REQUEST_CODE_EVALUATION, where RESULT_OK
        // closes this chat.
        startActivityForResult(intent, REQUEST_CODE_EVALUATION);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, including a return from the background, so the IM login is
        // re-checked each time the page becomes visible.
        checkImLoginStatus();
    }

    /**
     * Subclasses override this hook to read a different dictionary key.
     */
    protected String getEvaluationLink(){
        return DictitemDataUtil.getDictitem().getItemname("EVALUATION_LINK", "1");
    }

    /**
     * Factory hook that subclasses override to supply their own fragment type. onCreate calls it
     * once.
     */
    protected HelpersChatFragment initChatFrag(){
        return new HelpersChatFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // TextUtils.equals treats two nulls as equal. The same user keeps this page. A different
        // user finishes this page and restarts with the new intent, so only one chat page exists
        // at a time.
        if (TextUtils.equals(toChatUsername, username)) {
            super.onNewIntent(intent);
        }else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true lets the menu show. Subclasses call this first and then show or hide
        // their edit menu.
        return true;
    }

    public String getToChatUsername(){
        return toChatUsername;
    }

    /**
     * 检查环信是否已经登陆
     * 如果没有登陆，则重新登陆一下
     */
    private void checkImLoginStatus() {
        if (!DemoHelper.getInstance().isLoggedIn()) {
            String imid = AppSession.getImaccount();
            // The stored random code is DES-decrypted to get the IM password.
            String impwd = EncryptInterface.desUnEncryptData(AppSession.getImrandomcode());
            // Both values must be non-empty before a login is tried. Otherwise the else branch
            // treats the user as logged out.
            if (StringUtil.isNotEmpty(imid) && StringUtil.isNotEmpty(impwd)) {
                EMClient.getInstance().login(imid, impwd, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // The login callback is not guaranteed to run on the main thread, so the
                        // loading is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("ChatActivity", "登录聊天服务器成功！");
                                // 加载所有本地群和会话
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(final int code, final String message) {
                        Log.e("xxxxxxxxxxxxxxx login", "chat checkImLoginStatus onError :" + message  +  code);
                        // The cleanup runs only while a user id is still stored, so a session that
                        // is already cleared is not cleared again.
                        if (StringUtil.isNotEmpty(AppSession.getUserid())) {
                            ChatProvider.markAllMsgAsRead(getContentResolver());
                            AppSession.clearUserInfo();
                        }
                    }
                });
            } else {
                ChatProvider.markAllMsgAsRead(getContentResolver());
                AppSession.clearUserInfo();
            }
        }
    }

    /**
     * 接收环信的消息
     * @param event 环信消息转换过来的EventBus消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMessage(MessageEvent event) {
        // Messages whose order_id attribute, defaulting to "", differs from this consult's event
        // id are ignored.
        if (event.getMessage().getStringAttribute("order_id","").equals(mConsultObject.getConsulteventid())){
            String msgtype = event.getMessage().getStringAttribute("type","-1");
            String bizservid = event.getMessage().getStringAttribute("biz_serv_id", "");
            String custimaccunt = event.getMessage().getStringAttribute("cust_im_accunt", "");
            // The default "-1" parses to -1, which matches no case. A type that is not numeric
            // would throw NumberFormatException here.
            int type = Integer.valueOf(msgtype).intValue();
            switch (type) {
                // For type 102, the message's cust_im_accunt and biz_serv_id are copied into the
                // shared ConsultObject as the serving user id and the service event id.
                case 102 :
                    mConsultObject.setServuserid(custimaccunt);
                    mConsultObject.setServiceeventid(bizservid);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //评价成功
        if (requestCode == REQUEST_CODE_EVALUATION){
            if (resultCode == RESULT_OK) {
                // The chat closes only after the evaluation screen reports RESULT_OK. A cancelled
                // evaluation leaves it open.
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default back handling never runs on
        // top of this branch.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mIsFromConsult) {
                startActivity(new Intent(ChatActivity.this, MainActivity.class));
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
