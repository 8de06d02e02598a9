/*
 * Stand-in for the Hyphenate chat SDK's EMTextMessageBody (io.hyphenate:hyphenate-chat). The served
 * SDK needs its native Android libraries and the Hyphenate server, neither of which can run here.
 */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
