/*
 * Stand-in for EaseUI's EaseEmojiconGroupEntity (the Hyphenate EaseUI 3.x module, which is not
 * served in a support-library build; the served ease-im-kit is AndroidX and lacks the classes the
 * app calls).
 */
package com.hyphenate.easeui.domain;

import java.util.List;

/**
 * A group of emojis of one type.
 */
public class EaseEmojiconGroupEntity {

    private List<EaseEmojicon> emojiconList;
    private EaseEmojicon.Type type;

    public EaseEmojiconGroupEntity() {
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }

    public void setEmojiconList(List<EaseEmojicon> emojiconList) {
        this.emojiconList = emojiconList;
    }

    public EaseEmojicon.Type getType() {
        return type;
    }

    public void setType(EaseEmojicon.Type type) {
        this.type = type;
    }
}
