/*
 * Opens a tapped image message in the full-image activity, passing a local file path cut out of
 * the message body's text form.
 */
package com.elterel.student.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.BaseAdapter;

import com.elterel.student.activity.ShowCompleteImgActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;

/**
 * 图片消息，点击查看大图
 */
public class EaseChatImageRow extends EaseChatRowImage {

    public EaseChatImageRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onBubbleClick() {
        Log.e("你点击了","图片框");
        // 从消息体的文本形式中截取本地图片路径
        String body = message.getBody().toString();
        // Cuts from "localurl:" up to ",remoteurl", so "...localurl:/a.jpg,remoteurl..." gives
        // "localurl:/a.jpg". If either marker is absent, indexOf returns -1 and substring throws.
        String substring = body.substring(body.indexOf("localurl:"), body.indexOf(",remoteurl"));
        // Removing the prefix leaves "/a.jpg" for the activity's "imgurl" extra.
        String finalImgUrl = substring.replace("localurl:", "");
        Log.e("body是", "" + body);
        Log.e("substring是", "" + substring);
        Log.e("finalImgUrl是", "" + finalImgUrl);
        Intent intent = new Intent(getContext(), ShowCompleteImgActivity.class);
        intent.putExtra("imgurl", finalImgUrl);
        getContext().startActivity(intent);
    }
}
