/*
 * Stand-in for the Hyphenate chat SDK's EMLog (io.hyphenate:hyphenate-chat). The served SDK needs
 * its native Android libraries and the Hyphenate server, neither of which can run here.
 */
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
