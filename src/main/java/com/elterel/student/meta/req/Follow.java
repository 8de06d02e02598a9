/*
 * Holds four private strings, userid, folluserid, mantype and action, on BaseRequestSimplify, each
 * stored and returned unchanged by plain accessors.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class Follow extends BaseRequestSimplify {
    private String userid;
    private String folluserid;
    private String mantype;
    /**
     * action is free text; the class accepts any value, including null, so the caller decides
     * which strings are meaningful.
     */
    private String action;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFolluserid() {
        return folluserid;
    }

    public void setFolluserid(String folluserid) {
        this.folluserid = folluserid;
    }

    public String getMantype() {
        return mantype;
    }

    public void setMantype(String mantype) {
        this.mantype = mantype;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
