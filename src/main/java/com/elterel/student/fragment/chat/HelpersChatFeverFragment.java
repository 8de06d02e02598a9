/*
 * Chat screen whose stored messages are selected by this fragment's eventId.
 */
package com.elterel.student.fragment.chat;

public class HelpersChatFeverFragment extends HelpersChatFragment {

    @Override
    protected String getSelection() {
        return String.format("event_id='%s'", eventId);
    }
}
