/*
 * Shows a text message as a tip row: the layout is inflated into this row, its text view is looked
 * up, and the message text is set on it with EaseSmileUtils.getSmiledText applied before
 * showStatus runs. contentView is assigned only in onFindViewById, so onSetUpView needs that call
 * to have run first. Any update notifies the whole adapter, and a tap on the row does nothing.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elterel.student.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;

/**
 * tip text message: a system notice shown centred, without avatar or bubble
 */
public class EaseChatRowTipText extends EaseChatRow {

    protected TextView contentView;

    public EaseChatRowTipText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_tip_text, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void onSetUpView() {
        // The cast needs a text body; a message of any other body type fails here with a
        // ClassCastException.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
        // SPANNABLE keeps the spans that getSmiledText built.
        contentView.setText(span, TextView.BufferType.SPANNABLE);

        handleTextMessage();
    }

    /**
     * Shows the sending state of a tip the user sent.
     */
    protected void handleTextMessage() {
        showStatus();
    }

    @Override
    protected void onUpdateView() {
        // This redraws every row of the list, not only this one.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }
}
