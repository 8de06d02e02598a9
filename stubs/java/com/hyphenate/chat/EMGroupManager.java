/*
 * Stand-in for the Hyphenate chat SDK's EMGroupManager (io.hyphenate:hyphenate-chat). The served
 * SDK needs its native Android libraries and the Hyphenate server, neither of which can run here.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /**
     * The in-memory client keeps no groups (the app chats one to one), so there is nothing to load.
     */
    public void loadAllGroups() {
    }
}
