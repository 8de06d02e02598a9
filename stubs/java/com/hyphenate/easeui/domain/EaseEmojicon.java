/*
 * Stand-in for EaseUI's EaseEmojicon (the Hyphenate EaseUI 3.x module, which is not served in a
 * support-library build; the served ease-im-kit is AndroidX and lacks the classes the app calls).
 */
package com.hyphenate.easeui.domain;

/**
 * One emoji: a code written in the text (NORMAL), or a big expression sent as its own message.
 * Only the code and the emoji it stands for are kept: nothing shows icons or big expressions here.
 */
public class EaseEmojicon {

    public enum Type {
        NORMAL, BIG_EXPRESSION
    }

    private final String emojiText;
    private String name;

    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.emojiText = emojiText;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public void setBigIcon(int bigIcon) {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdentityCode(String identityCode) {
    }
}
