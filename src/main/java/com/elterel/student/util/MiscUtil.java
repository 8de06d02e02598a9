package com.elterel.student.util;

import android.content.Context;

import com.elterel.base.util.DensityUtil;

public class MiscUtil {

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dipToPx(Context context, float dip) {
        return DensityUtil.dip2px(context, dip);
    }
}
