package com.elterel.student.app;

import android.content.Context;

import com.elterel.student.db.ChatProvider;
import com.elterel.student.event.MessageEvent;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat set-up. Besides starting the chat client it keeps the avatars the chat rows show, and it is
 * the one place that stores every incoming message (ChatProvider) and announces it (MessageEvent);
 * the chat screens read the messages from ChatProvider.
 */
public class DemoHelper {

    private static DemoHelper instance;

    private Context appContext;
    private Map<String, EaseUser> contactList = new HashMap<>();
    private String currentUserName;
    private String currentUserAvatar;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        EaseUI.getInstance().init(appContext, new EMOptions());
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private EaseUser getUserInfo(String username) {
        if (username != null && username.equals(currentUserName)) {
            EaseUser user = new EaseUser(username);
            user.setAvatar(currentUserAvatar);
            return user;
        }
        return contactList.get(username);
    }

    /**
     * Remembers a chat user's avatar, replacing an earlier one of the same user.
     */
    public void saveContact(EaseUser user) {
        contactList.put(user.getUsername(), user);
    }

    /**
     * The avatar of the logged-in user: a URL, or a drawable id as decimal text.
     */
    public void setCurrentUserAvatar(String avatar) {
        currentUserAvatar = avatar;
    }

    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Logs out of chat; callback may be null.
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        currentUserName = null;
        currentUserAvatar = null;
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                ChatProvider.addChatMessageToDB(appContext.getContentResolver(), message);
                EventBus.getDefault().post(new MessageEvent(message));
            }
        }
    };
}
