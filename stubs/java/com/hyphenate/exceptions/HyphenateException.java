/*
 * Stand-in for the Hyphenate chat SDK's HyphenateException (io.hyphenate:hyphenate-chat). The served
 * SDK needs its native Android libraries and the Hyphenate server, neither of which can run here.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String description) {
        super(description);
    }
}
