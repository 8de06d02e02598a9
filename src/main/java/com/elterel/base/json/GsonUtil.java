/*
 * Serializes objects to JSON and back with Gson, building a new Gson on every call. toJson skips
 * fields chosen by SimpleExclusionStrategies and, when given a body name, renames fields through
 * TojsonNameStrategy. toJsonLink first flattens a SerialRequest into a LinkedHashMap, so keys keep
 * the order of its fields array, recursing into nested SerialRequest values and list elements.
 * fromJson uses plain Gson with no exclusions or renaming.
 */
package com.elterel.base.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elterel.base.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Json 处理工具
 * 
 */
public class GsonUtil {

    public static String toJson(Object object) {
        return toJson(object, null);
    }
    
    public static String toJson(Object object, String bodyName) {
        
        GsonBuilder builder = new GsonBuilder();
        builder.setExclusionStrategies(new SimpleExclusionStrategies());
        // A null or empty name keeps Gson's own field names; otherwise any field named body is
        // written under bodyName.
        if(StringUtil.isNotEmpty(bodyName)){
            builder.setFieldNamingStrategy(new TojsonNameStrategy(bodyName));
        }
        
        Gson gson = builder.create();
        String json = gson.toJson(object);
        return json;
    }
    
    public static String toJsonLink(Object object) {

        GsonBuilder builder = new GsonBuilder();
        builder.setExclusionStrategies(new SimpleExclusionStrategies());
        builder.enableComplexMapKeySerialization();//支持Map的key为复杂对象的形式;
        Gson gson = builder.create();
        // Serializing the map instead of the object fixes the key order; the exclusion strategy
        // still applies to values Gson reflects on, such as nested objects that are not
        // SerialRequest.
        String json = gson.toJson(getLinkedMap(object));
        return json;
    }

    public static <T> T fromJson(String args, Class<T> clzz) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        T object = gson.fromJson(args, clzz);
        return object;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> getLinkedMap(Object object) {
        Map<String, Object> t = new LinkedHashMap<String, Object>();

        // Adds one entry per name in getFields, read by index through getProperty, so a field that
        // cannot be read is stored under its name as null.
        for (int i = 0; i < ((SerialRequest) object).getPropertyCount(); i++) {
            Object property = ((SerialRequest) object).getProperty(i);
            String key = ((SerialRequest) object).getFields()[i];
            if (property == null || property.getClass().equals(String.class)) {
                t.put(key, property);
            } else if (property.getClass().equals(List.class) || property.getClass().equals(ArrayList.class)) {
                List propertys = new ArrayList();
                for (int j = 0; j < ((List) property).size(); j++) {
                    propertys.add(toLinkedValue(((List) property).get(j)));
                }
                t.put(key, propertys);
            } else {

                t.put(key, toLinkedValue(property));
            }
        }

        return t;
    }

    private static Object toLinkedValue(Object value) {
        return value instanceof SerialRequest ? getLinkedMap(value) : value;
    }

}
