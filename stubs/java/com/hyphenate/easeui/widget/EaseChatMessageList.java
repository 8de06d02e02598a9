/*
 * Stand-in for EaseUI's EaseChatMessageList (the Hyphenate EaseUI 3.x module, which is not served
 * in a support-library build; the served ease-im-kit is AndroidX and lacks this class). The app
 * lists messages with its own cursor adapter, so only the click listener the rows report to is
 * kept.
 */
package com.hyphenate.easeui.widget;

import com.hyphenate.chat.EMMessage;

public class EaseChatMessageList {

    private EaseChatMessageList() {
    }

    /**
     * What the chat screen does when a row is tapped.
     */
    public interface MessageListItemClickListener {

        /**
         * @return true when the screen handled the tap; false lets the row do its own action
         */
        boolean onBubbleClick(EMMessage message);

        /** The failed-status mark of a sent message was tapped: send it again. */
        void onResendClick(EMMessage message);
    }
}
