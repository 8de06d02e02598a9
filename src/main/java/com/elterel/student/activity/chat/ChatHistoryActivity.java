/*
 * Direction history screen that swaps in the history chat fragment and shows the edit menu when a
 * chat user id is present.
 */
package com.elterel.student.activity.chat;

import android.view.Menu;

import com.elterel.base.util.StringUtil;
import com.elterel.student.fragment.chat.HelpersChatFragment;
import com.elterel.student.fragment.chat.HelpersChatHistoryFragment;

/**
 * 方向历史消息
 */

public class ChatHistoryActivity extends ChatActivity {

    @Override
    protected HelpersChatFragment initChatFrag(){
        return new HelpersChatHistoryFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // An empty user id leaves the edit menu untouched rather than hiding it.
        if (StringUtil.isNotEmpty(toChatUsername)) {
            showEditMenu();
        }
        return true;
    }

}
