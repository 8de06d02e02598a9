package com.elterel.base.net.params.sample;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.net.request.PageParams;

import java.lang.reflect.Field;

/**
 * Request of type REQ_SIMPLITY with no fields of its own.
 */
public class BaseRequestSimplify extends BaseRequest implements PageParams {
    @Override
    public int getReqType() {
        return REQ_SIMPLITY;
    }

    /**
     * Sets the String fields pagenum and pagesize where the request declares them; for example,
     * page 2 of size 20 gives "2" and "20". A request without them is left unchanged.
     */
    @Override
    public void setCurrentPage(int pageNum, int pageSize) {
        setPageField("pagenum", pageNum + "");
        setPageField("pagesize", pageSize + "");
    }

    private void setPageField(String name, String value) {
        for (Class<?> cla = getClass(); cla != BaseRequestSimplify.class; cla = cla.getSuperclass()) {
            try {
                Field field = cla.getDeclaredField(name);
                field.setAccessible(true);
                field.set(this, value);
                return;
            } catch (NoSuchFieldException e) {
                // declared higher up, or not at all
            } catch (IllegalAccessException e) {
                return;
            }
        }
    }
}
