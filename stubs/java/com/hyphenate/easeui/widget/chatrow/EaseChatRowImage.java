/*
 * Stand-in for EaseUI's EaseChatRowImage (the Hyphenate EaseUI 3.x module, which is not served in a
 * support-library build; the served ease-im-kit is AndroidX and lacks the API the app calls).
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elterel.student.R;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;

/**
 * An image message: the local file when there is one, else the server thumbnail or image.
 */
public class EaseChatRowImage extends EaseChatRow {

    protected ImageView imageView;

    public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflateFrame(R.layout.ease_row_content_image);
    }

    @Override
    protected void onFindViewById() {
        imageView = findViewById(R.id.image);
    }

    @Override
    public void onSetUpView() {
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        String local = body.getLocalUrl();
        if (!TextUtils.isEmpty(local) && new File(local).isFile()) {
            Glide.with(context).load(new File(local)).into(imageView);
        } else {
            String remote = TextUtils.isEmpty(body.getThumbnailUrl()) ? body.getRemoteUrl() : body.getThumbnailUrl();
            if (!TextUtils.isEmpty(remote)) {
                Glide.with(context).load(remote).into(imageView);
            }
        }
        showStatus();
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the server copy of the image in an image viewer.
     */
    @Override
    protected void onBubbleClick() {
        openUri(((EMImageMessageBody) message.getBody()).getRemoteUrl(), "image/*");
    }
}
