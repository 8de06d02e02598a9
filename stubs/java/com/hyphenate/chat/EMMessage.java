/*
 * Stand-in for the Hyphenate chat SDK's EMMessage (io.hyphenate:hyphenate-chat). The served SDK
 * needs its native Android libraries and the Hyphenate server, neither of which can run here.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One chat message: a body, the parties, a direction, a send status and string attributes.
 */
public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private final Type type;
    private EMMessageBody body;
    private String msgId;
    private long msgTime;
    private String from;
    private String to;
    private Direct direct;
    private Status status = Status.CREATE;
    private final Map<String, String> attributes = new HashMap<>();
    private EMCallBack messageStatusCallback;

    private EMMessage(Type type) {
        this.type = type;
    }

    /**
     * A new outgoing message from the signed-in user, with a fresh id and the current time.
     */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.msgId = UUID.randomUUID().toString();
        message.msgTime = System.currentTimeMillis();
        message.from = EMClient.getInstance().getCurrentUser();
        message.direct = Direct.SEND;
        return message;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * The other party: the sender of a received message, the recipient of a sent one.
     */
    public String getUserName() {
        return direct == Direct.RECEIVE ? from : to;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /**
     * @throws HyphenateException when the message has no attribute of that name
     */
    public String getStringAttribute(String name) throws HyphenateException {
        String value = attributes.get(name);
        if (value == null) {
            throw new HyphenateException("attribute " + name + " not found");
        }
        return value;
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }

    /**
     * An attribute set as the text "true"/"false"; otherwise the default.
     */
    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        String value = attributes.get(name);
        if ("true".equals(value)) {
            return true;
        }
        if ("false".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", id:" + msgId + ", time:" + msgTime + ", type:" + type
                + ", direct:" + direct + ", status:" + status + ", attributes:" + attributes + ", body:" + body + "}";
    }
}
