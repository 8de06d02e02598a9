/*
 * Stand-in for EaseUI's EaseChatRowVoice (the Hyphenate EaseUI 3.x module, which is not served in a
 * support-library build; the served ease-im-kit is AndroidX and lacks the API the app calls).
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elterel.student.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;
import java.io.IOException;

/**
 * A voice message: its length; a tap plays it (the local file, else the server copy) or stops it.
 */
public class EaseChatRowVoice extends EaseChatRow {

    /** One recording plays at a time in the whole app. */
    private static MediaPlayer player;
    private static String playingMsgId;

    protected TextView lengthView;

    public EaseChatRowVoice(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflateFrame(R.layout.ease_row_content_voice);
    }

    @Override
    protected void onFindViewById() {
        lengthView = findViewById(R.id.tv_length);
    }

    @Override
    public void onSetUpView() {
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        lengthView.setText(body.getLength() + "\"");
        showStatus();
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        boolean wasThis = message.getMsgId() != null && message.getMsgId().equals(playingMsgId);
        stopPlaying();
        if (wasThis) {
            return;
        }
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        String local = body.getLocalUrl();
        String source = !TextUtils.isEmpty(local) && new File(local).isFile() ? local : body.getRemoteUrl();
        if (TextUtils.isEmpty(source)) {
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.prepare();
        } catch (IOException e) {
            mediaPlayer.release();
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlaying();
            }
        });
        player = mediaPlayer;
        playingMsgId = message.getMsgId();
        mediaPlayer.start();
    }

    private static void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingMsgId = null;
    }
}
