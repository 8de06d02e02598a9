/*
 * Wraps a single boolean exposed through getType, which is false unless passed to the constructor.
 */
package com.elterel.student.event;

public class ToAdvisoryEvent {
    private boolean toadvisory;

    public ToAdvisoryEvent() {
    }

    public ToAdvisoryEvent(boolean b) {
        this.toadvisory = b;
    }

    public boolean getType() {
        return toadvisory;
    }
}
