package com.elterel.student.activity.chat;

import android.view.Menu;

import com.elterel.student.fragment.chat.HelpersChatSyncFragment;
import com.elterel.student.fragment.chat.HelpersChatSyncHistoryFragment;

/**
 * Sync history screen that supplies the sync history fragment and always shows the edit menu.
 */
public class ChatSyncHistoryActivity extends ChatSyncActivity {

    @Override
    protected HelpersChatSyncFragment initChatFrag(){
        return new HelpersChatSyncHistoryFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The edit menu is shown unconditionally, even when toChatUsername is empty.
        showEditMenu();
        return true;
    }
}
