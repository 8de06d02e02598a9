/*
 * Stand-in for EaseUI's EaseChatRowVideo (the Hyphenate EaseUI 3.x module, which is not served in a
 * support-library build; the served ease-im-kit is AndroidX and lacks the API the app calls).
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.student.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;

import java.io.File;

/**
 * A video message: its thumbnail and file size; a tap opens the server copy in a video player.
 */
public class EaseChatRowVideo extends EaseChatRow {

    protected ImageView thumbnailView;
    protected TextView sizeView;

    public EaseChatRowVideo(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflateFrame(R.layout.ease_row_content_video);
    }

    @Override
    protected void onFindViewById() {
        thumbnailView = findViewById(R.id.chatting_content_iv);
        sizeView = findViewById(R.id.chatting_size_iv);
    }

    @Override
    public void onSetUpView() {
        EMVideoMessageBody body = (EMVideoMessageBody) message.getBody();
        String localThumb = body.getLocalThumb();
        if (!TextUtils.isEmpty(localThumb) && new File(localThumb).isFile()) {
            Glide.with(context).load(new File(localThumb)).into(thumbnailView);
        } else if (!TextUtils.isEmpty(body.getThumbnailUrl())) {
            Glide.with(context).load(body.getThumbnailUrl()).into(thumbnailView);
        }
        sizeView.setText(Formatter.formatFileSize(context, body.getVideoFileLength()));
        showStatus();
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        openUri(((EMVideoMessageBody) message.getBody()).getRemoteUrl(), "video/*");
    }
}
