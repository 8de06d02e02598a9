/*
 * Chat screen that uses the fever chat fragment and shows the edit menu only when a chat user id
 * is present.
 */
package com.elterel.student.activity.chat;

import android.view.Menu;

import com.elterel.base.util.StringUtil;
import com.elterel.student.fragment.chat.HelpersChatFeverFragment;
import com.elterel.student.fragment.chat.HelpersChatFragment;

public class ChatFeverActivity extends ChatActivity {

    @Override
    protected HelpersChatFragment initChatFrag(){
        return new HelpersChatFeverFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // When the user id is empty, nothing here hides the menu, so it stays in whatever state
        // the base class leaves it.
        if (StringUtil.isNotEmpty(toChatUsername)){
            showEditMenu();
        }
        return true;
    }
}
