/*
 * Stand-in for the Hyphenate chat SDK's DateUtils (io.hyphenate:hyphenate-chat). The served SDK
 * needs its native Android libraries and the Hyphenate server, neither of which can run here.
 */
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps shown above chat messages.
 */
public class DateUtils {

    /** Messages closer together than this share one time stamp. */
    private static final long INTERVAL_IN_MILLISECONDS = 30 * 1000;

    /**
     * Today "HH:mm", yesterday "昨天 HH:mm", earlier this year "M月d日 HH:mm", otherwise
     * "yyyy年M月d日 HH:mm".
     */
    public static String getTimestampString(Date messageDate) {
        Calendar msg = Calendar.getInstance();
        msg.setTime(messageDate);
        Calendar now = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        String pattern;
        if (sameDay(msg, now)) {
            pattern = "HH:mm";
        } else if (sameDay(msg, yesterday)) {
            pattern = "昨天 HH:mm";
        } else if (msg.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            pattern = "M月d日 HH:mm";
        } else {
            pattern = "yyyy年M月d日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(messageDate);
    }

    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < INTERVAL_IN_MILLISECONDS;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
