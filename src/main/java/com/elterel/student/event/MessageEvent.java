package com.elterel.student.event;

import com.hyphenate.chat.EMMessage;

/**
 * Posted by DemoHelper's global message listener for every incoming chat message, after the
 * message has been stored in ChatProvider.
 */
public class MessageEvent {

    private EMMessage message;

    public MessageEvent(EMMessage message) {
        this.message = message;
    }

    public EMMessage getMessage() {
        return message;
    }
}
