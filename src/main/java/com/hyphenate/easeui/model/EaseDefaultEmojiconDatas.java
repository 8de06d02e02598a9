package com.hyphenate.easeui.model;

import com.hyphenate.easeui.domain.EaseEmojicon;

/**
 * The default emojis written in message text as codes. EaseSmileUtils shows each code of the
 * current type as the emoji it names (the emojicon's name).
 */
public class EaseDefaultEmojiconDatas {

    /** Type 0: symbol codes such as "[:)]". */
    private static final String[] SYMBOL_CODES = new String[]{
            "[:)]", "[:D]", "[;)]", "[:o]", "[:P]", "[8)]", "[:@]", "[:S]", "[:$]", "[:(]", "[:'(]", "[<3]"
    };

    /** Type 1: Chinese names such as "[微笑]". */
    private static final String[] NAME_CODES = new String[]{
            "[微笑]", "[大笑]", "[眨眼]", "[惊讶]", "[吐舌]", "[酷]", "[生气]", "[困惑]", "[害羞]", "[难过]", "[流泪]", "[爱心]"
    };

    /** The emoji each code stands for, in the same order for both types. */
    private static final String[] EMOJIS = new String[]{
            "\uD83D\uDE0A", "\uD83D\uDE03", "\uD83D\uDE09", "\uD83D\uDE2E", "\uD83D\uDE1B", "\uD83D\uDE0E",
            "\uD83D\uDE20", "\uD83D\uDE15", "\uD83D\uDE33", "\uD83D\uDE1E", "\uD83D\uDE22", "\u2764\uFE0F"
    };

    private static EaseEmojicon[] data = createData(SYMBOL_CODES);

    /**
     * 修改表情样式: 1 uses the Chinese-name codes, any other value the symbol codes.
     */
    public static void setEmojiconType(int type) {
        data = createData(type == 1 ? NAME_CODES : SYMBOL_CODES);
    }

    public static EaseEmojicon[] getData() {
        return data;
    }

    private static EaseEmojicon[] createData(String[] codes) {
        EaseEmojicon[] emojicons = new EaseEmojicon[codes.length];
        for (int i = 0; i < codes.length; i++) {
            emojicons[i] = new EaseEmojicon(0, codes[i], EaseEmojicon.Type.NORMAL);
            emojicons[i].setName(EMOJIS[i]);
        }
        return emojicons;
    }
}
