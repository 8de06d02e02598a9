/*
 * Stand-in for the Hyphenate chat SDK's EMNormalFileMessageBody (io.hyphenate:hyphenate-chat). The
 * served SDK needs its native Android libraries and the Hyphenate server, neither of which can run
 * here.
 */
package com.hyphenate.chat;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {

    public EMNormalFileMessageBody() {
    }

    /**
     * The size in bytes of the local copy, 0 while there is none.
     */
    public long getFileSize() {
        String local = getLocalUrl();
        return local == null || local.isEmpty() ? 0 : new File(local).length();
    }

    @Override
    public String toString() {
        return "file:" + getFileName() + ",localurl:" + getLocalUrl() + ",remoteurl:" + getRemoteUrl();
    }
}
