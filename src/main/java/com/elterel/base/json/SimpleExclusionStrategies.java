/*
 * Gson exclusion strategy that drops every field declared directly on BaseRequest. Other fields
 * are skipped by default when their name is in a fixed list, which includes the bookkeeping fields
 * of SerialRequest.
 */
package com.elterel.base.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.elterel.base.net.request.BaseRequest;

public class SimpleExclusionStrategies implements ExclusionStrategy {

    private String[] exclusionFields = {"serialVersionUID", "attributes", "fields", "nativeClass", "namespace" };
    private boolean reverse = false;
    
    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        String name = fieldAttributes.getName();
        // This check runs before the name test, so setReverse never brings BaseRequest fields
        // back.
        if(BaseRequest.class.equals(fieldAttributes.getDeclaringClass())){
            return true;
        }
        
        boolean result = contains(exclusionFields, name);
        // With reverse set, only listed names are kept: with the default list, a field named
        // fields is written and one named title is skipped.
        return reverse ? !result:result;
    }

    private  boolean contains(String[] exclusionFields2, String name) {
        for(int i = 0;i<exclusionFields.length;i++){
            if(exclusionFields[i].equals(name)){
                return true;
            }
        }
        return false;
    }

    public void setExclusionFields(String[] exclusionFields) {
        this.exclusionFields = exclusionFields;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }
}
