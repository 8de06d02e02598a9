/*
 * Stand-in for EaseUI's EaseConstant (the Hyphenate EaseUI 3.x module, which is not served in a
 * support-library build; the served ease-im-kit is AndroidX and lacks these classes).
 */
package com.hyphenate.easeui;

/**
 * Message attribute names that EaseUI reads.
 */
public class EaseConstant {

    /** Boolean attribute: the text message is a big expression (sticker). */
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
}
