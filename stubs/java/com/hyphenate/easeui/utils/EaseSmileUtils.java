/*
 * Stand-in for EaseUI's EaseSmileUtils (the Hyphenate EaseUI 3.x module, which is not served in a
 * support-library build; the served ease-im-kit is AndroidX and lacks the classes the app calls).
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;

public class EaseSmileUtils {

    /**
     * The text with every emoji code of the current default set replaced by its emoji; other
     * spans of the text are kept.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        for (EaseEmojicon emojicon : EaseDefaultEmojiconDatas.getData()) {
            String code = emojicon.getEmojiText();
            String emoji = emojicon.getName();
            int start = builder.toString().indexOf(code);
            while (start >= 0) {
                builder.replace(start, start + code.length(), emoji);
                start = builder.toString().indexOf(code, start + emoji.length());
            }
        }
        return builder;
    }
}
