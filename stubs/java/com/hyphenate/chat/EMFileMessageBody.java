/*
 * Stand-in for the Hyphenate chat SDK's EMFileMessageBody (io.hyphenate:hyphenate-chat). The served
 * SDK needs its native Android libraries and the Hyphenate server, neither of which can run here.
 */
package com.hyphenate.chat;

import java.io.File;

/**
 * A body that carries a file: its name, the local copy, the server copy and the key to fetch it.
 */
public abstract class EMFileMessageBody extends EMMessageBody {

    private String fileName = "";
    private String localUrl = "";
    private String remoteUrl = "";
    private String secret = "";

    protected EMFileMessageBody() {
    }

    protected EMFileMessageBody(File localFile) {
        fileName = localFile.getName();
        localUrl = localFile.getPath();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
