/*
 * Carries one boolean read back through getType; it stays false when built with the no-argument
 * constructor.
 */
package com.elterel.student.event;

public class ToTemperatureRecordEvent {
    private boolean toadvisorydoctor;

    public ToTemperatureRecordEvent() {
    }

    public ToTemperatureRecordEvent(boolean b) {
        this.toadvisorydoctor = b;
    }

    public boolean getType() {
        return toadvisorydoctor;
    }
}
