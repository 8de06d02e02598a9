package com.elterel.student.fragment.chat;

import android.database.ContentObserver;
import android.os.Handler;

import com.elterel.student.db.ChatProvider;
import com.hyphenate.chat.EMMessage;

/**
 * 咨询聊天（ChatSyncActivity）
 * The consultation chat whose question was already sent to the backend (the Ask request) before
 * the screen opened, so the question is only shown here, not sent again. While the screen is in
 * front, the list follows every change of the stored messages when isNeedAutoRefresh() is true.
 */
public class HelpersChatSyncFragment extends HelpersChatFragment {

    private ContentObserver chatObserver;

    /**
     * Whether the list follows the stored messages while shown; the history screen returns false.
     */
    protected boolean isNeedAutoRefresh() {
        return true;
    }

    /**
     * Shows the question of a new consultation as its first message. It is stored locally only:
     * the backend has it already.
     */
    @Override
    protected void createFristMsg() {
        if (!hasFirstMsg()) {
            return;
        }
        EMMessage message = createTxtMessage(mConsultObject.getConsultcontent());
        onSetMessageAttributes(message);
        try {
            message.setMsgTime(Long.parseLong(mConsultObject.getConsulttime()));
        } catch (NumberFormatException e) {
            // Keeps the creation time of the message.
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        ChatProvider.addChatMessageToDB(getActivity().getContentResolver(), message);
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedAutoRefresh()) {
            chatObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    refreshList();
                }
            };
            getActivity().getContentResolver().registerContentObserver(ChatProvider.CONTENT_URI, true, chatObserver);
            // Catches up with what changed while the screen was away.
            refreshList();
        }
    }

    @Override
    public void onPause() {
        if (chatObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(chatObserver);
            chatObserver = null;
        }
        super.onPause();
    }
}
