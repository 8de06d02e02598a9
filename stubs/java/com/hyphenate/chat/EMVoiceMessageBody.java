/*
 * Stand-in for the Hyphenate chat SDK's EMVoiceMessageBody (io.hyphenate:hyphenate-chat). The
 * served SDK needs its native Android libraries and the Hyphenate server, neither of which can run
 * here.
 */
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {

    private final int length;

    /**
     * @param length the recording's length in seconds
     */
    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "voice:" + getFileName() + ",localurl:" + getLocalUrl() + ",remoteurl:" + getRemoteUrl()
                + ",length:" + length;
    }
}
