/*
 * Stand-in for EaseUI's EaseChatRowBigExpression (the Hyphenate EaseUI 3.x module, which is not served in a
 * support-library build; the served ease-im-kit is AndroidX and lacks the API the app calls).
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.elterel.student.R;
import com.hyphenate.chat.EMMessage;

/**
 * A big expression (sticker). EaseUI finds its image through an emojicon provider, which the app
 * does not set, so the image stays empty.
 */
public class EaseChatRowBigExpression extends EaseChatRow {

    public EaseChatRowBigExpression(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflateFrame(R.layout.ease_row_content_image);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    public void onSetUpView() {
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
