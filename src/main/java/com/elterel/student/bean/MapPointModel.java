/*
 * Carries a point's name and address as two plain strings with getters and setters; both stay null
 * until set, and nothing is validated.
 */
package com.elterel.student.bean;

/**
 * The point shown in a map popup (MapPopupView).
 */
public class MapPointModel {

    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
