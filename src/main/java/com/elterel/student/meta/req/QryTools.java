/*
 * Holds one private consulterid string, stored and returned unchanged by its accessors and null
 * until set.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 获取妈妈的工具集合
 *
 */
public class QryTools extends BaseRequestSimplify {
    private String consulterid;

    public String getConsulterid() {
        return consulterid;
    }

    public void setConsulterid(String consulterid) {
        this.consulterid = consulterid;
    }
}
