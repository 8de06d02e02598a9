/*
 * Renames fields during serialization: a field named body takes the name given at construction,
 * one named imsienum becomes enum (a Java keyword), and all others keep their Java names.
 */
package com.elterel.base.json;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

public class TojsonNameStrategy implements FieldNamingStrategy {

    String mapName;

    public TojsonNameStrategy(String mapName) {
        this.mapName = mapName;
    }

    @Override
    public String translateName(Field field) {
        if (field.getName().equals("body")) {
            return mapName;
        }
        if (field.getName().equals("imsienum")) {
            return "enum";
        }
        return field.getName();
    }


}
