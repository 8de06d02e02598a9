/*
 * Holds one getcode string; its accessors are named getGetcode and setGetcode after the field.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class ImageValidateCode extends BaseRequestSimplify {
    private String getcode;

    public String getGetcode() {
        return getcode;
    }

    public void setGetcode(String getcode) {
        this.getcode = getcode;
    }
}
