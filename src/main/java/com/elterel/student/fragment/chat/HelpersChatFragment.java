package com.elterel.student.fragment.chat;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.elterel.base.util.ImageSelectUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.adapter.ChatAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BaseFragment;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.db.ChatProvider;
import com.elterel.student.db.SqlStr;
import com.elterel.student.event.MessageEvent;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.util.ChatUtil;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.yancy.imageselector.ImageSelector;
import com.yancy.imageselector.ImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.List;

import retrofit2.Response;

/**
 * 聊天界面
 * The messages of one consultation, read from ChatProvider (rows matching getSelection()), with an
 * input bar. Its arguments are the chat screen's extras: "userId" (the IM account written to) and
 * "ConsultObject". A text, or a picture from the input menu's "图片" (uploaded first), is sent
 * through ChatUtil.doSendMessage (the backend first, then IM) and stored in ChatProvider once the
 * backend took it. Subclasses change the rows shown (getSelection), the read marking, the message
 * attributes and the adapter.
 */
public class HelpersChatFragment extends BaseFragment {

    /**
     * The base selection: the rows of this consultation. Its one value is eventId.
     */
    private static final String SELECTION_EVENT = ChatProvider.ChatConstants.EVENT_ID + " = ?";

    private static final int ITEM_PICTURE = 1;
    private static final int REQUEST_CODE_LOCAL = 3;

    protected String toChatUsername;
    protected ConsultObject mConsultObject;
    /**
     * The consultation (order) id, written to each sent message as "order_id".
     */
    protected String eventId;

    protected EaseChatInputMenu inputMenu;
    protected ListView listView;
    protected ChatAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            toChatUsername = args.getString(ChatUtil.INTENT_EXTRA_USER_ID);
            mConsultObject = (ConsultObject) args.getSerializable(ChatUtil.CONSULT_OBJECT);
        }
        if (mConsultObject == null) {
            mConsultObject = new ConsultObject();
        }
        eventId = mConsultObject.getConsulteventid();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scr_fragment_helpers_chat;
    }

    /**
     * Subclasses call super first: inputMenu, listView and adapter are set here.
     */
    @Override
    protected void initView() {
        listView = getView().findViewById(R.id.lv_chat_message);
        inputMenu = getView().findViewById(R.id.input_menu);
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendMessage(createTxtMessage(content));
            }
        });
        inputMenu.registerExtendMenuItem("图片", 0, ITEM_PICTURE, new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                ImageSelector.open(HelpersChatFragment.this, ImageSelectUtil.imageSelect(getActivity(), 1, null, null, false, REQUEST_CODE_LOCAL));
            }
        });

        adapter = initChatAdapter(queryMessages());
        adapter.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return onMessageBubbleClick(message);
            }

            @Override
            public void onResendClick(EMMessage message) {
                sendMessage(message);
            }
        });
        listView.setAdapter(adapter);
        scrollToBottom();

        markAsRead(eventId);
        createFristMsg();
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Closes the cursor.
            adapter.changeCursor(null);
        }
        super.onDestroyView();
    }

    /**
     * The where clause over ChatProvider.CONTENT_URI for the rows shown. The base one takes its
     * value from getSelectionArgs(); a subclass returns a complete clause.
     */
    protected String getSelection() {
        return SELECTION_EVENT;
    }

    /**
     * The values of the '?' in getSelection(): eventId for the base clause, none for a subclass's.
     */
    protected String[] getSelectionArgs() {
        if (SELECTION_EVENT.equals(getSelection())) {
            return new String[]{eventId == null ? "" : eventId};
        }
        return null;
    }

    /**
     * The rows shown, oldest first.
     */
    protected Cursor queryMessages() {
        return getActivity().getContentResolver().query(ChatProvider.CONTENT_URI, SqlStr.PROJECTION_FROM,
                getSelection(), getSelectionArgs(), ChatProvider.ChatConstants.DATE + " asc");
    }

    protected ChatAdapter initChatAdapter(Cursor cursor) {
        return new ChatAdapter(getActivity(), cursor, SqlStr.PROJECTION_FROM);
    }

    /**
     * Reads the rows again and shows the newest.
     */
    protected void refreshList() {
        if (adapter == null || getActivity() == null || getView() == null) {
            return;
        }
        adapter.changeCursor(queryMessages());
        scrollToBottom();
    }

    private void scrollToBottom() {
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * A consultation opened with its question ("consultcontent") and no messages yet starts with
     * that question: it is sent as the first message.
     */
    protected void createFristMsg() {
        if (hasFirstMsg()) {
            sendMessage(createTxtMessage(mConsultObject.getConsultcontent()));
        }
    }

    /**
     * True when the consultation carries its question and this chat is still empty.
     */
    protected boolean hasFirstMsg() {
        return StringUtil.isNotEmpty(mConsultObject.getConsultcontent()) && adapter.getCount() == 0;
    }

    /**
     * A new text message to toChatUsername.
     */
    protected EMMessage createTxtMessage(String content) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(toChatUsername);
        return message;
    }

    /**
     * A new picture message to toChatUsername, of the local image at path.
     */
    protected EMMessage createImageMessage(String path) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.addBody(new EMImageMessageBody(new File(path)));
        message.setTo(toChatUsername);
        return message;
    }

    /**
     * The picture picked from the input menu is sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOCAL && resultCode == Activity.RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT);
            if (paths != null && !paths.isEmpty()) {
                sendMessage(createImageMessage(paths.get(0)));
            }
        }
    }

    /**
     * Adds the attributes, sends, and stores the message once the backend has accepted it.
     */
    protected void sendMessage(final EMMessage message) {
        onSetMessageAttributes(message);
        ChatUtil.doSendMessage(new ApiCallback(getActivity()) {
            @Override
            public void onResponseSuccess(Response response) {
                super.onResponseSuccess(response);
                ChatProvider.addChatMessageToDB(context.getContentResolver(), message);
                refreshList();
            }
        }, message, getActivity(), mConsultObject, 0);
    }

    /**
     * The attributes every sent message carries: the consultation id, the sender and the sender's
     * avatar. Subclasses add theirs after calling super.
     */
    public void onSetMessageAttributes(EMMessage message) {
        if (eventId != null) {
            message.setAttribute(ChatUtil.EVENT_ID, eventId);
        }
        if (AppSession.getUserid() != null) {
            message.setAttribute(ChatUtil.CONSULTER, AppSession.getUserid());
        }
        if (AppSession.getHeadurl() != null) {
            message.setAttribute(ChatUtil.HEADPIC, AppSession.getHeadurl());
        }
    }

    /**
     * Marks the unread rows of this consultation (event_id = bizServId) as read.
     */
    protected void markAsRead(String bizServId) {
        if (StringUtil.isEmpty(bizServId) || getActivity() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(ChatProvider.ChatConstants.DELIVERY_STATUS, ChatProvider.ChatConstants.DS_SENT_OR_READ);
        getActivity().getContentResolver().update(ChatProvider.CONTENT_URI, values,
                ChatProvider.ChatConstants.EVENT_ID + " = ? and " + ChatProvider.ChatConstants.DELIVERY_STATUS + " = '0'",
                new String[]{bizServId});
    }

    /**
     * An IM message arrived (already stored by the global message listener). A message of this
     * consultation ("order_id" = eventId) is marked read and shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMessage(MessageEvent event) {
        EMMessage message = event.getMessage();
        String bizServId = message.getStringAttribute(ChatUtil.SER_EVENT_ID, "");
        String custImAccount = message.getStringAttribute(ChatUtil.SERVICER_IMAC, "");
        if (message.getStringAttribute(ChatUtil.EVENT_ID, "").equals(eventId)) {
            markAsRead(eventId);
            receiveNewMessage(message, bizServId, custImAccount);
        }
    }

    /**
     * Shows a new message of this chat. A message naming the servicer's IM account makes it the
     * one written to.
     */
    protected void receiveNewMessage(EMMessage message, String bizServId, String custImAccount) {
        if (StringUtil.isNotEmpty(custImAccount)) {
            toChatUsername = custImAccount;
        }
        refreshList();
    }

    /**
     * A tapped message.
     *
     * @return true when handled here; false lets the row act (e.g. an image opens full screen)
     */
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }
}
