/*
 * Read-only list of unread circle notifications. It swaps in a circle adapter and opens the circle
 * detail screen when a message bubble is tapped.
 */
package com.elterel.student.fragment.chat;

import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.view.View;

import com.elterel.base.util.log.LogUtil;
import com.elterel.student.activity.CirclesOfMomDetailActivity;
import com.elterel.student.adapter.ChatAdapter;
import com.elterel.student.adapter.ChatOfCircleAdapter;
import com.elterel.student.db.SqlStr;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 妈妈圈消息
 */
public class HelpersChatOfCircleFragment extends HelpersChatFragment {

    @Override
    protected void initView() {
        // Hidden only after super.initView has set up the input menu.
        super.initView();
        inputMenu.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    protected ChatAdapter initChatAdapter(Cursor cursor) {
        return new ChatOfCircleAdapter(getActivity(), cursor, SqlStr.PROJECTION_FROM);
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        try {
            Intent intent = new Intent(getActivity(),  CirclesOfMomDetailActivity.class);
            // Passes the record_id attribute as "eventid". If the attribute is missing,
            // getStringAttribute throws and the catch only logs it.
            intent.putExtra("eventid", message.getStringAttribute("record_id"));
            startActivity(intent);
        } catch (HyphenateException e) {
            LogUtil.e("XXXXXXXXXXXXXX", e.getMessage());
        }
        // Returning true marks the click as handled, even when opening the screen failed.
        return true;
    }

    @Override
    protected String getSelection() {
        // Selects unread rows with action type 202 or 203. markAsRead is overridden empty, so
        // viewing them here does not mark them read.
        return "(action_type='202' or action_type='203') and read = 0";
    }

    @Override
    protected void markAsRead(String bizServId) {

    }
}
