/*
 * Stand-in for EaseUI's EaseChatExtendMenu (the Hyphenate EaseUI 3.x module, which is not served in
 * a support-library build; the served ease-im-kit is AndroidX and lacks the classes the app calls).
 * The stand-in input menu shows the extra actions itself, so only the listener type is kept.
 */
package com.hyphenate.easeui.widget;

import android.view.View;

public class EaseChatExtendMenu {

    private EaseChatExtendMenu() {
    }

    /**
     * What an extra action of the input menu (e.g. sending a picture) does when tapped.
     */
    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }
}
