/*
 * Stand-in for EaseUI's EaseEmojiconGroupEntity (the Hyphenate EaseUI 3.x module, which is not
 * served in a support-library build; the served ease-im-kit is AndroidX and lacks the classes the
 * app calls).
 */
package com.hyphenate.easeui.domain;

import java.util.List;

/**
 * A group of emojis of one type. Nothing here reads a group back, so nothing is kept.
 */
public class EaseEmojiconGroupEntity {

    public EaseEmojiconGroupEntity() {
    }

    public void setEmojiconList(List<EaseEmojicon> emojiconList) {
    }

    public void setType(EaseEmojicon.Type type) {
    }
}
