/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry here serves. The
 * app only declares a field of this type and calls nothing on it.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConvenientBanner extends RelativeLayout {

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
