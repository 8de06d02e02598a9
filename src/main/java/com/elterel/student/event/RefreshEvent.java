package com.elterel.student.event;

/**
 * Asks list screens to refresh. Type 1 only redraws what is in memory; the default type 0 reloads.
 */
public class RefreshEvent {

    private int type;

    public RefreshEvent() {
    }

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
