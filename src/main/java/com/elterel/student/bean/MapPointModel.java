package com.elterel.student.bean;

/**
 * The point shown in a map popup (MapPopupView).
 */
public class MapPointModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
