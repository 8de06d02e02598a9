/*
 * Circle message screen: it uses the circle chat fragment, always hides the edit menu, and marks
 * circle messages read whenever the user leaves by back.
 */
package com.elterel.student.activity.chat;

import android.content.ContentValues;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;

import com.elterel.student.fragment.chat.HelpersChatFragment;
import com.elterel.student.fragment.chat.HelpersChatOfCircleFragment;

/**
 * 圈子践行
 * usage：圈子消息界面
 */
public class ChatOfCircleActivity extends ChatActivity {

    @Override
    protected HelpersChatFragment initChatFrag() {
        return new HelpersChatOfCircleFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The edit menu is hidden regardless of toChatUsername.
        hiddenEditMenu();
        return true;
    }

    @Override
    public void onBackPressed() {
        markMsgAsRead();
        super.onBackPressed();
    }

    /**
     * 标志圈子消息（202、203类型）为已读
     */
    private void markMsgAsRead() {
        Uri messageUri = Uri.parse("content://com.elterel.student.provider.Chats/chats");
        ContentValues values = new ContentValues();
        values.put("read", 1);
        // Only unread rows whose action_type is 202 or 203 are set to read = 1. A second call
        // therefore updates no rows.
        getContentResolver().update(messageUri, values, "(action_type='202' or action_type='203') and read = 0", null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // When not opened from a consult, the parent onKeyDown also calls onBackPressed, so
            // markMsgAsRead runs twice. The read = 0 filter makes the second run a no-op.
            markMsgAsRead();
        }
        return super.onKeyDown(keyCode,event);
    }
}
