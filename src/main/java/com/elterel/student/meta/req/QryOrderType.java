/*
 * Holds two public strings, consulterid and ordertype, reachable both directly and through getters
 * and setters that store values unchanged. Both are null until set.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 获取问题定价时的条目信息
 *
 */
public class QryOrderType extends BaseRequestSimplify {
    public String consulterid;
    public String ordertype;

    public String getConsulterid() {
        return consulterid;
    }

    public void setConsulterid(String consulterid) {
        this.consulterid = consulterid;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }
}
