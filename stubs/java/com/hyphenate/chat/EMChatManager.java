/*
 * Stand-in for the Hyphenate chat SDK's EMChatManager (io.hyphenate:hyphenate-chat). The served SDK
 * needs its native Android libraries and the Hyphenate server, neither of which can run here, so
 * this manager keeps the messages in memory. Nothing arrives by itself: an incoming message
 * comes only through deliverMessage, which plays the part of the chat service.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends and receives messages and keeps them, separately for each account.
 */
public class EMChatManager {

    /** A message without a recipient, or a download without a body or server copy. */
    private static final int MESSAGE_INVALID = 500;
    /** The attachment could not be fetched. */
    private static final int FILE_DOWNLOAD_FAILED = 400;

    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** account -> (message id -> message), sent and received */
    private final Map<String, Map<String, EMMessage>> kept = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends from the signed-in account: the message is kept and its status callback gets onSuccess.
     * Without a signed-in account it fails with code 201.
     */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        String user = client.getCurrentUser();
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(EMClient.USER_NOT_LOGIN, "User is not logged in");
            }
            return;
        }
        if (TextUtils.isEmpty(message.getTo())) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(MESSAGE_INVALID, "The message has no recipient");
            }
            return;
        }
        if (message.getMsgId() == null) {
            message.setMsgId(UUID.randomUUID().toString());
        }
        if (message.getFrom() == null) {
            message.setFrom(user);
        }
        message.setDirection(EMMessage.Direct.SEND);
        message.setStatus(EMMessage.Status.INPROGRESS);
        keep(user, message);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onProgress(100, null);
            callback.onSuccess();
        }
    }

    /**
     * A message of the signed-in account, sent or received, or null.
     */
    public EMMessage getMessage(String msgId) {
        String user = client.getCurrentUser();
        if (user == null || msgId == null) {
            return null;
        }
        synchronized (kept) {
            Map<String, EMMessage> mine = kept.get(user);
            return mine == null ? null : mine.get(msgId);
        }
    }

    /**
     * The messages are held in memory for as long as the process runs, so there is nothing to
     * load from storage.
     */
    public void loadAllConversations() {
    }

    /**
     * Fetches the server copy (remote URL) of a file message into its local path, or into the
     * cache folder under the file name when it has none. Status and callback report the result.
     * Runs on the calling thread.
     */
    public void downloadAttachment(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        if (!(message.getBody() instanceof EMFileMessageBody)
                || TextUtils.isEmpty(((EMFileMessageBody) message.getBody()).getRemoteUrl())) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(MESSAGE_INVALID, "The message has no attachment on the server");
            }
            return;
        }
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        File target = TextUtils.isEmpty(body.getLocalUrl()) ? null : new File(body.getLocalUrl());
        if (target == null || target.getParentFile() == null || !target.getParentFile().isDirectory()) {
            File dir = client.getContext() != null ? client.getContext().getCacheDir()
                    : new File(System.getProperty("java.io.tmpdir"));
            String name = TextUtils.isEmpty(body.getFileName()) ? message.getMsgId() : body.getFileName();
            target = new File(dir, name);
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        try {
            URLConnection connection = new URL(body.getRemoteUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(FILE_DOWNLOAD_FAILED, "Download failed: " + e.getMessage());
            }
            return;
        }
        body.setLocalUrl(target.getPath());
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Delivers incoming messages to the signed-in account, as the chat service would: each becomes
     * a received, successful message of that account (which becomes its recipient when it names
     * none), and the listeners get them in one onMessageReceived call on the calling thread.
     * Without a signed-in account nothing is delivered.
     */
    public void deliverMessage(EMMessage... messages) {
        String user = client.getCurrentUser();
        if (user == null) {
            return;
        }
        for (EMMessage message : messages) {
            if (message.getMsgId() == null) {
                message.setMsgId(UUID.randomUUID().toString());
            }
            if (message.getMsgTime() == 0) {
                message.setMsgTime(System.currentTimeMillis());
            }
            if (TextUtils.isEmpty(message.getTo())) {
                message.setTo(user);
            }
            message.setDirection(EMMessage.Direct.RECEIVE);
            message.setStatus(EMMessage.Status.SUCCESS);
            keep(user, message);
        }
        List<EMMessage> delivered = new ArrayList<>(Arrays.asList(messages));
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(delivered);
        }
    }

    /** Keeps a message of an account; a message whose id it holds already stays as it was. */
    private void keep(String user, EMMessage message) {
        synchronized (kept) {
            Map<String, EMMessage> mine = kept.get(user);
            if (mine == null) {
                mine = new HashMap<>();
                kept.put(user, mine);
            }
            if (!mine.containsKey(message.getMsgId())) {
                mine.put(message.getMsgId(), message);
            }
        }
    }
}
