/*
 * Stand-in for EaseUI's EaseUser (the Hyphenate EaseUI 3.x module, which is not served in a
 * support-library build; the served ease-im-kit is AndroidX and lacks the classes the app calls).
 */
package com.hyphenate.easeui.domain;

/**
 * A chat account and its avatar: an image URL, or a drawable resource id written as a number.
 */
public class EaseUser {

    private final String username;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
