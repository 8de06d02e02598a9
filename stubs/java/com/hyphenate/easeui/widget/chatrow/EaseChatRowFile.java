/*
 * Stand-in for EaseUI's EaseChatRowFile (the Hyphenate EaseUI 3.x module, which is not served in a
 * support-library build; the served ease-im-kit is AndroidX and lacks the API the app calls).
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elterel.student.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;

/**
 * A file message: its name and size; a tap opens the server copy with another app.
 */
public class EaseChatRowFile extends EaseChatRow {

    protected TextView fileNameView;
    protected TextView fileSizeView;

    public EaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflateFrame(R.layout.ease_row_content_file);
    }

    @Override
    protected void onFindViewById() {
        fileNameView = findViewById(R.id.tv_file_name);
        fileSizeView = findViewById(R.id.tv_file_size);
    }

    @Override
    public void onSetUpView() {
        EMNormalFileMessageBody body = (EMNormalFileMessageBody) message.getBody();
        fileNameView.setText(body.getFileName());
        fileSizeView.setText(Formatter.formatFileSize(context, body.getFileSize()));
        showStatus();
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        openUri(((EMNormalFileMessageBody) message.getBody()).getRemoteUrl(), null);
    }
}
