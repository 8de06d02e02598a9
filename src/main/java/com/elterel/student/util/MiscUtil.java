package com.elterel.student.util;

import android.content.Context;

public class MiscUtil {

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
