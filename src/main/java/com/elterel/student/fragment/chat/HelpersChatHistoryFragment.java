/*
 * Read-only chat history: messages are selected by eventId, and the input menu is hidden once the
 * parent has built the view.
 */
package com.elterel.student.fragment.chat;

import android.view.View;

/**
 * 历史聊天列表
 */
public class HelpersChatHistoryFragment extends HelpersChatFragment {

    @Override
    protected void initView() {
        super.initView();
        inputMenu.setVisibility(View.GONE);
    }

    @Override
    protected String getSelection() {
        return String.format("event_id='%s'", eventId);
    }
}
