package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elterel.student.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * A text message whose text is the address of a picture (msgtype "picture"): the picture is shown
 * in the bubble instead of the text.
 */
public class EaseChatRowTxtToPicText extends EaseChatRow {

    protected ImageView imageView;

    public EaseChatRowTxtToPicText(Context context, EMMessage message, int position, BaseAdapter adapter) {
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
        String url = ((EMTextMessageBody) message.getBody()).getMessage();
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(imageView);
        }
        showStatus();
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The app's EaseChatRowTxtToPic opens the picture.
     */
    @Override
    protected void onBubbleClick() {
    }
}
