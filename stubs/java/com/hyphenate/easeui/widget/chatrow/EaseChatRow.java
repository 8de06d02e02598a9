/*
 * Stand-in for EaseUI's EaseChatRow (the Hyphenate EaseUI 3.x module, which is not served in a
 * support-library build; the served ease-im-kit is AndroidX, and its EaseChatRow has another API).
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.student.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.util.DateUtils;

import java.util.Date;

/**
 * One message in a chat list. A subclass inflates its layout and finds its views; the optional
 * views timestamp, iv_userhead, bubble, progress_bar and msg_status of that layout are filled here.
 * Most rows inflate the frame ease_row_sent/ease_row_received and put their content in its bubble.
 */
public abstract class EaseChatRow extends LinearLayout {

    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflateView();
        timeStampView = findViewById(R.id.timestamp);
        userAvatarView = findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        progressBar = findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.msg_status);
        onFindViewById();
    }

    /**
     * Shows the message: time stamp, avatar, then the row's own content, and wires the taps.
     */
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        if (timeStampView != null) {
            // A time stamp is shown on the first row and wherever the previous message is not
            // close in time.
            Object previous = position > 0 ? adapter.getItem(position - 1) : null;
            if (previous instanceof EMMessage
                    && DateUtils.isCloseEnough(message.getMsgTime(), ((EMMessage) previous).getMsgTime())) {
                timeStampView.setVisibility(GONE);
            } else {
                timeStampView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                timeStampView.setVisibility(VISIBLE);
            }
        }
        if (userAvatarView != null) {
            EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
            EaseUser user = provider == null ? null : provider.getUser(message.getFrom());
            String avatar = user == null ? null : user.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                if (TextUtils.isDigitsOnly(avatar)) {
                    userAvatarView.setImageResource(Integer.parseInt(avatar));
                } else {
                    Glide.with(context).load(avatar).into(userAvatarView);
                }
            }
        }
    }

    private void setClickListener() {
        View target = bubbleLayout != null ? bubbleLayout : this;
        target.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) {
                    onBubbleClick();
                }
            }
        });
        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onResendClick(message);
                        updateView();
                    }
                }
            });
        }
    }

    /**
     * Shows the sending state of a sent message: a spinner while in progress, a mark when failed.
     */
    void showStatus() {
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        if (progressBar != null) {
            progressBar.setVisibility(sent && message.status() == EMMessage.Status.INPROGRESS ? VISIBLE : GONE);
        }
        if (statusView != null) {
            statusView.setVisibility(sent && message.status() == EMMessage.Status.FAIL ? VISIBLE : GONE);
        }
    }

    /**
     * Inflates the sent or received frame and the given content into its bubble.
     */
    void inflateFrame(int contentLayout) {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                ? R.layout.ease_row_received : R.layout.ease_row_sent, this);
        inflater.inflate(contentLayout, findViewById(R.id.bubble));
    }

    /**
     * Opens an address with another app, if one can show it.
     */
    void openUri(String uri, String mimeType) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (mimeType == null) {
            intent.setData(Uri.parse(uri));
        } else {
            intent.setDataAndType(Uri.parse(uri), mimeType);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app here can show it; the tap does nothing.
        }
    }

    /**
     * Refreshes the row on the main thread after its message changed.
     */
    protected void updateView() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected abstract void onUpdateView();

    protected abstract void onBubbleClick();
}
