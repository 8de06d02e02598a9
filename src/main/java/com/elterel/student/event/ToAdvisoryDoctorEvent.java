/*
 * Holds one boolean flag returned by getType; the no-argument constructor leaves it false.
 */
package com.elterel.student.event;

public class ToAdvisoryDoctorEvent {
    private boolean toadvisorydoctor;

    public ToAdvisoryDoctorEvent() {
    }

    public ToAdvisoryDoctorEvent(boolean b) {
        this.toadvisorydoctor = b;
    }

    public boolean getType() {
        return toadvisorydoctor;
    }
}
