/*
 * Adapts a cursor of chat rows to message views. getItem reads a row's "pid" column and prefers
 * the live message held by the chat client. If the client has no such message, it builds one from
 * the cursor through ChatProvider. createChatRow then picks a row widget from the message type and
 * its "type", "msgtype" and big-expression attributes. The owner supplies the URL click handler
 * and the item click listener, which are handed to the rows. Type 8 link clicks send a request
 * whose callback closes the host's progress dialog and, on status 200, posts a toast through
 * toastHandler.
 */
package com.elterel.student.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import com.elterel.base.util.CustomToast;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.db.ChatProvider;
import com.elterel.student.meta.RequestHelper;
import com.elterel.student.widget.chatrow.EaseChatImageRow;
import com.elterel.student.widget.chatrow.EaseChatRowTxtToPic;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowBigExpression;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowFile;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowLocation;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTipText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTipTextWithUrl;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVideo;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ChatAdapter extends SimpleCursorAdapter {
    protected Context mContext;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;
    private EaseChatRowTipTextWithUrl.UrLOnClick urLOnClick;
    private TranOrWaitCallback tranOrWaitCallback = new TranOrWaitCallback();
    private static final int DELAY_NEWMSG = 2000;

    public ChatAdapter(Context context, Cursor cursor, String[] from) {
        // Layout id 0 and a null target-view array are passed because getView builds each row
        // itself rather than binding cursor columns to views.
        super(context, 0, cursor, from, null);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = (EMMessage) getItem(position);
        EaseChatRow row = createChatRow(mContext, message, position);
        row.setUpView(message, position, itemClickListener);
        return row;
    }

    @Override
    public Object getItem(int position) {
        // The cursor is moved to the requested row before reading "pid", so later reads from this
        // cursor see that row.
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        String msgId = cursor.getString(cursor.getColumnIndex("pid"));
        EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
        if (message == null) {
            return ChatProvider.getEMMessageObject(cursor);
        }
        return message;
    }

    protected EaseChatRow createChatRow(Context context, EMMessage message, final int position) {
        EaseChatRow chatRow = null;
        // The "type" attribute defaults to "-1" when absent. parseInt throws NumberFormatException
        // if it holds a non-numeric value.
        int type = Integer.parseInt(message.getStringAttribute("type", "-1"));
        String mmsgtype = message.getStringAttribute("msgtype", "");

        switch (message.getType()) {
            case LOCATION: // 位置消息
                chatRow = new EaseChatRowLocation(context, message, position, this);
                break;
            case IMAGE: // 图片消息
                chatRow = new EaseChatImageRow(context, message, position, this);
                break;
            case TXT: // 文本消息
                // The checks run in order, and the first match decides. The big-expression flag
                // wins over any type. Type 4 uses the owner's handler, and type 8 uses the
                // in-adapter request handler. Other set types from "admin" give a link row for 105
                // and a tip row otherwise. Then "picture" messages are checked, and anything left
                // becomes plain text. For example, an "admin" message with type 4 takes the type-4
                // branch.
                if (message.getBooleanAttribute("em_is_big_expression", false)) {
                    chatRow = new EaseChatRowBigExpression(context, message, position, this);
                } else if (4 == type) {
                    chatRow = new EaseChatRowTipTextWithUrl(context, message, position, this);
                    ((EaseChatRowTipTextWithUrl) chatRow).setUrLOnClick(urLOnClick);
                } else if (8 == type) {
                    chatRow = new EaseChatRowTipTextWithUrl(context, message, position, this);
                    ((EaseChatRowTipTextWithUrl) chatRow).setUrLOnClick(new EaseChatRowTipTextWithUrl.UrLOnClick() {
                        @Override
                        public void onClick(String url) {
                            if (mContext instanceof BaseActivity) {
                                BaseActivity b = (BaseActivity) mContext;
                                b.showProgressDialog();
                            }
                            RequestHelper.getInstance().doRequest(url, tranOrWaitCallback);
                        }
                    });
                } else if ("admin".equals(message.getFrom()) && -1 != type) {
                    if (type == 105) {
                        chatRow = new EaseChatRowTipTextWithUrl(context, message, position, this);
                        ((EaseChatRowTipTextWithUrl) chatRow).setUrLOnClick(urLOnClick);
                    } else {
                        chatRow = new EaseChatRowTipText(context, message, position, this);
                    }
                } else if ("picture".equals(mmsgtype)) {
                    message.setStatus(EMMessage.Status.SUCCESS);
                    chatRow = new EaseChatRowTxtToPic(context, message, position, this);
                } else {
                    chatRow = new EaseChatRowText(context, message, position, this);

                }
                break;
            case VOICE: // 语音消息
                chatRow = new EaseChatRowVoice(context, message, position, this);
                break;
            case VIDEO: // 视频消息
                chatRow = new EaseChatRowVideo(context, message, position, this);
                break;
            case FILE: // 普通文件消息
                chatRow = new EaseChatRowFile(context, message, position, this);
                break;
            default:
                break;
        }

        return chatRow;
    }

    /**
     * The Handler is created with the thread that builds the adapter, so the toast runs on that
     * thread rather than on the network callback thread.
     */
    private Handler toastHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            CustomToast.shortShow("转接成功，请稍后");
            return false;
        }
    });

    private class TranOrWaitCallback implements Callback {
        @Override
        public void onFailure(Call call, IOException e) {
            if (mContext instanceof BaseActivity) {
                BaseActivity b = (BaseActivity) mContext;
                b.dismissProgressDialog();
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (mContext instanceof BaseActivity) {
                BaseActivity b = (BaseActivity) mContext;
                b.dismissProgressDialog();
            }
            // The status is read before the response is closed. Only 200 posts the toast, and any
            // other code just closes the dialog.
            int status = response.code();
            response.close();
            if (status == 200) {
                toastHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Rows copy the current value when createChatRow builds them, so it must be set before type 4
     * and admin type 105 rows are created.
     */
    public void setUrLOnClick(EaseChatRowTipTextWithUrl.UrLOnClick urLOnClick) {
        this.urLOnClick = urLOnClick;
    }

    /**
     * Sets the read column to 1 for the chat row whose id is appended to the chats content URI,
     * through the context's content resolver.
     */
    private void markAsRead(int id) {
        Uri rowuri = Uri.parse("content://com.elterel.student.provider.Chats/chats/" + id);
        ContentValues values = new ContentValues();
        values.put("read", 1);
        mContext.getContentResolver().update(rowuri, values, null, null);
    }

    /**
     * getView reads this field on every call, so a new listener applies to rows built afterwards.
     */
    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
