/*
 * Chat screen for one merchant. Its local query selects rows by merchant_id, and outgoing messages
 * are tagged with the consultation's event id and merchant id. Incoming messages are shown and
 * marked read only when their biz_serv_id matches the current consultation.
 */
package com.elterel.student.fragment.chat;

import android.content.ContentValues;
import android.net.Uri;

import com.elterel.student.event.MessageEvent;
import com.hyphenate.chat.EMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类聊天界面
 */
public class HelpersChatDirectionFragment extends HelpersChatFragment {

    private Map<String, EMMessage> msgMap = new HashMap<>();

    @Override
    protected String getSelection() {
        // The merchant id is inserted directly between single quotes in the SQL selection string.
        return String.format("merchant_id='%s'", mConsultObject.getMerchantid());
    }


    @Override
    protected void createFristMsg() {

    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        super.onSetMessageAttributes(message);
        message.setAttribute("biz_serv_id", mConsultObject.getConsulteventid());
        message.setAttribute("merchant_id", mConsultObject.getMerchantid());
    }

    @Override
    protected void markAsRead(String bizServId) {
        if(getActivity() != null){
            Uri chatUri = Uri.parse("content://com.elterel.student.provider.Chats/chats");
            ContentValues values = new ContentValues();
            values.put("read", 1);
            // Sets read=1 on this service id's rows that are still unread ('0') in the chats
            // content provider. The update is skipped when the fragment is detached, since there
            // is no activity to get a resolver from.
            getActivity().getContentResolver().update(chatUri, values, "biz_serv_id = ? and read = '0'", new String[]{bizServId});
        }
    }

    @Override
    public void onReceiveNewMessage(MessageEvent event) {
        EMMessage message = event.getMessage();
        message.getStringAttribute("order_id", "");
        String bizServId = message.getStringAttribute("biz_serv_id", "");
        String custImAccount = message.getStringAttribute("cust_im_accunt", "");

        // Messages for other consultations are ignored here: they are neither marked read nor
        // shown.
        if(bizServId.equals(mConsultObject.getConsulteventid())){
            markAsRead(bizServId);
            receiveNewMessage(message, bizServId, custImAccount);
        }
    }

}
