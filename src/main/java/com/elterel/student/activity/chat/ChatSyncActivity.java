/*
 * Shows one synchronized chat conversation, keyed by the "userId" extra, through a
 * HelpersChatSyncFragment built by the overridable initChatFrag. It follows the same lifecycle as
 * ChatActivity: each onStart re-checks the IM login and re-logs in with stored credentials, and
 * clears the session when that is not possible. It registers itself on the default EventBus in
 * onCreate and unregisters in onDestroy. That registration is what lets onReceiveNewMessage update
 * the shared ConsultObject, which other code can read through getmConsultObject.
 */
package com.elterel.student.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.util.CustomToast;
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
import com.elterel.student.event.LoginEvent;
import com.elterel.student.event.MessageEvent;
import com.elterel.student.fragment.chat.HelpersChatSyncFragment;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatSyncActivity extends BaseActivity {
    /**
     * 评价界面的请求码
     */
    public static final int REQUEST_CODE_EVALUATION = 999;
    /**
     * 进入聊天activity 必传参数
     **/
    protected String toChatUsername;
    /**
     * Taken from the "ConsultObject" extra. Type 102 messages for its event id overwrite its
     * serving user and service event ids.
     */
    protected ConsultObject mConsultObject;

    /**
     * Set from the "isFromConsult" extra, default false. It makes back navigation open
     * MainActivity instead of popping.
     */
    private boolean mIsFromConsult;

    private HelpersChatSyncFragment chatFragment;

    /**
     * Static handle to the latest instance. It is cleared only by that same instance's onDestroy.
     */
    public static ChatSyncActivity activityInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        mIsFromConsult = getIntent().getBooleanExtra("isFromConsult", false);
        Log.e("ChatActivity", "进入了ChatActivity");
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsFromConsult){
                    startActivity(new Intent(ChatSyncActivity.this, MainActivity.class));
                }else {
                    onBackPressed();
                }
            }
        });
        activityInstance = this;
        mConsultObject = (ConsultObject) getIntent().getSerializableExtra("ConsultObject");
        // Stores the chat partner id that onNewIntent compares. getExtras() must be non-null at
        // this point.
        toChatUsername = getIntent().getExtras().getString("userId");
        chatFragment = initChatFrag();
        //set arguments
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, chatFragment).commit();
        // Registration happens after the fragment is committed, and onDestroy unregisters. Without
        // the registration, onReceiveNewMessage would never be called.
        EventBus.getDefault().register(this);
    }

    private void toEvaluationActivity() {
        // Evaluation needs both the customer id and the consult event id. If either is empty, a
        // toast is shown and nothing starts.
        if (StringUtil.isEmpty(mConsultObject.getCustomerid()) || StringUtil.isEmpty(mConsultObject.getConsulteventid())) {
            CustomToast.shortShow("您还不能评价");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(ChatSyncActivity.this, EvaluationActivity.class);
        // For event id 88 and customer id 7, the link is followed by "88&srcType=android&cusId=7".
        intent.putExtra("url", getEvaluationLink() + mConsultObject.getConsulteventid() + "&srcType=android" + "&cusId=" + mConsultObject.getCustomerid());
        intent.putExtra("title", "评价");
        startActivityForResult(intent, REQUEST_CODE_EVALUATION);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, so the IM login is re-verified whenever the page comes back to the
        // foreground.
        checkImLoginStatus();
    }

    /**
     * Hook that returns the evaluation link from the EVALUATION_LINK dictionary item.
     */
    protected String getEvaluationLink(){
        return DictitemDataUtil.getDictitem().getItemname("EVALUATION_LINK", "1");
    }

    /**
     * Factory hook that subclasses override to supply another sync fragment.
     */
    protected HelpersChatSyncFragment initChatFrag(){
        return new HelpersChatSyncFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityInstance == this) {
            activityInstance = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // toChatUsername must be non-null here. A null incoming userId counts as a different user,
        // which finishes this page and restarts it with the new intent.
        if (toChatUsername.equals(username)) {
            super.onNewIntent(intent);
        }else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true keeps the menu visible. ChatSyncHistoryActivity adds the edit menu on top
        // of this.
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
            // The password is the DES-decrypted stored random code.
            String impwd = EncryptInterface.desUnEncryptData(AppSession.getImrandomcode());
            // A login is attempted only when both the account and the decrypted password are
            // non-empty.
            if (StringUtil.isNotEmpty(imid) && StringUtil.isNotEmpty(impwd)) {
                EMClient.getInstance().login(imid, impwd, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // The loading of local groups and conversations is moved onto the UI
                        // thread from the SDK callback.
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
                        // Messages are marked read and the session is cleared only if a user id is
                        // still stored.
                        if (StringUtil.isNotEmpty(AppSession.getUserid())) {
                            ChatProvider.markAllMsgAsRead(getContentResolver());
                            AppSession.clearUserInfo();
                        }
                    }
                });
            } else {
                // Missing credentials are handled like a failed login, but without the user id
                // check.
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
        // Only messages whose order_id equals this consult's event id are handled. The default ""
        // never matches a non-empty id.
        if (event.getMessage().getStringAttribute("order_id","").equals(mConsultObject.getConsulteventid())){
            String msgtype = event.getMessage().getStringAttribute("type","-1");
            String bizservid = event.getMessage().getStringAttribute("biz_serv_id", "");
            String custimaccunt = event.getMessage().getStringAttribute("cust_im_accunt", "");
            // A missing type falls back to -1 and no case applies. A type that is not numeric
            // throws NumberFormatException.
            int type = Integer.valueOf(msgtype).intValue();
            switch (type) {
                case 102 :
                    // A type 102 message records the serving IM account and the business service
                    // id on the ConsultObject.
                    mConsultObject.setServuserid(custimaccunt);
                    mConsultObject.setServiceeventid(bizservid);
                    break;
            }
        }
    }

    @Override
    public void onLoginEvent(LoginEvent loginEvent) {
        // Delegates entirely to the base activity's login event handling.
        super.onLoginEvent(loginEvent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is checked here, so a RESULT_OK from the evaluation screen does not
        // close this page.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true. In the non-consult branch, onBackPressed is called
        // explicitly.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mIsFromConsult) {
                startActivity(new Intent(ChatSyncActivity.this, MainActivity.class));
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Exposes the same ConsultObject instance that onReceiveNewMessage updates, so callers see
     * type 102 changes.
     */
    public ConsultObject getmConsultObject() {
        return mConsultObject;
    }
}
