/*
 * Stand-in for EaseUI's EaseConstant (the Hyphenate EaseUI 3.x module, which is not served in a
 * support-library build; the served ease-im-kit is AndroidX and lacks these classes).
 */
package com.hyphenate.easeui;

/**
 * Message attribute names that the chat rows read.
 */
public class EaseConstant {

    /** Boolean attribute: the text message is a big expression (sticker). */
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    /** The identity code of the big expression, looked up through EaseUI's emojicon provider. */
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
}
