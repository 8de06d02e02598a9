/*
 * Keeps ChatAdapter's cursor-to-message lookup but renders every message with one circle chat row,
 * whatever its type. createChatRow's type-based choice and the URL click handler are therefore not
 * used here.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.elterel.student.widget.chatrow.EaseChatOfCircleRow;
import com.hyphenate.chat.EMMessage;

public class ChatOfCircleAdapter extends ChatAdapter {
    public ChatOfCircleAdapter(Context context, Cursor cursor, String[] from) {
        super(context, cursor, from);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = (EMMessage) getItem(position);

        EaseChatOfCircleRow row = new EaseChatOfCircleRow(mContext, message, position, this);
        row.setUpView(message, position, itemClickListener);
        return row;
    }
}
