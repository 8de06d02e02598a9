/*
 * Base for requests that expose chosen fields by name. The subclass passes its own class and an
 * ordered array of field names, and getProperty reads each one by reflection from this instance.
 * GsonUtil walks indices 0 to getPropertyCount()-1 to build an ordered map.
 */
package com.elterel.base.json;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.log.LogUtil;

import java.lang.reflect.Field;

public abstract class SerialRequest extends BaseRequest {
    
    private String[] fields;

    private Class<?> nativeClass;

    public SerialRequest(Class<?> nativeClass,String[] fields) {
        this.fields = fields;
        this.nativeClass = nativeClass;
    }
    
    /**
     * Looks the name up only among fields declared on nativeClass, not inherited ones; any
     * reflection failure is logged under the class name and yields null.
     */
    public Object getProperty(int index){
        Object result = null;
        try {
            Field field = nativeClass.getDeclaredField(fields[index]);
            field.setAccessible(true);
            result = field.get(this);
        } catch (SecurityException e) {
            LogUtil.e(nativeClass.getName(),"SecurityException");
        } catch (NoSuchFieldException e) {
            LogUtil.e(nativeClass.getName(),"NoSuchFieldException");
        } catch (IllegalArgumentException e) {
            LogUtil.e(nativeClass.getName(),"IllegalArgumentException");
        } catch (IllegalAccessException e) {
            LogUtil.e(nativeClass.getName(),"IllegalAccessException");
        }
        
        return result;
    }
    
    public int getPropertyCount(){
        return fields.length;
    }

    public String[] getFields() {
        return fields;
    }
}
