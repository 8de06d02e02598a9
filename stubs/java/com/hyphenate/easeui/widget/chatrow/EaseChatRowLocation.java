/*
 * Stand-in for EaseUI's EaseChatRowLocation (the Hyphenate EaseUI 3.x module, which is not served in a
 * support-library build; the served ease-im-kit is AndroidX and lacks the API the app calls).
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.net.Uri;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elterel.student.R;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;

/**
 * A location message: its address; a tap opens the place in a map app.
 */
public class EaseChatRowLocation extends EaseChatRow {

    protected TextView locationView;

    public EaseChatRowLocation(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflateFrame(R.layout.ease_row_content_location);
    }

    @Override
    protected void onFindViewById() {
        locationView = findViewById(R.id.tv_location);
    }

    @Override
    public void onSetUpView() {
        locationView.setText(((EMLocationMessageBody) message.getBody()).getAddress());
        showStatus();
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        EMLocationMessageBody body = (EMLocationMessageBody) message.getBody();
        String point = body.getLatitude() + "," + body.getLongitude();
        openUri("geo:" + point + "?q=" + point + "(" + Uri.encode(body.getAddress()) + ")", null);
    }
}
