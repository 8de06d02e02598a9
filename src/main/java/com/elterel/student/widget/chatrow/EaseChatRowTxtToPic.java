/*
 * Treats a text message's body as an image address: tapping the bubble opens the full-image
 * activity with the text itself as the "imgurl" extra.
 */
package com.elterel.student.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.elterel.student.activity.ShowCompleteImgActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTxtToPicText;

/**
 * 发送和接收文本消息
 */
public class EaseChatRowTxtToPic extends EaseChatRowTxtToPicText {

    public EaseChatRowTxtToPic(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onBubbleClick() {
        // The cast assumes a text body; any other body type throws ClassCastException.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        Intent intent = new Intent(context, ShowCompleteImgActivity.class);
        intent.putExtra("imgurl", txtBody.getMessage());
        context.startActivity(intent);
    }


}
