/*
 * Stand-in for EaseUI's EaseChatRowText (the Hyphenate EaseUI 3.x module, which is not served in a
 * support-library build; the served ease-im-kit is AndroidX and lacks the API the app calls).
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elterel.student.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;

/**
 * A text message, with its emoji codes shown as emojis.
 */
public class EaseChatRowText extends EaseChatRow {

    protected TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflateFrame(R.layout.ease_row_content_text);
    }

    @Override
    protected void onFindViewById() {
        contentView = findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        contentView.setText(EaseSmileUtils.getSmiledText(context, txtBody.getMessage()), TextView.BufferType.SPANNABLE);
        showStatus();
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }
}
