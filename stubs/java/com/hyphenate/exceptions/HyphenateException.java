/*
 * Stand-in for the Hyphenate chat SDK's HyphenateException (io.hyphenate:hyphenate-chat). The served
 * SDK needs its native Android libraries and the Hyphenate server, neither of which can run here.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
