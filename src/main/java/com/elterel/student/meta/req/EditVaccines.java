/*
 * Carries seven private string fields on BaseRequestSimplify, each with a plain getter and setter
 * that keep the value exactly as given, with no parsing, trimming or checks, so unset fields stay
 * null.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 修改宝宝接种计划
 *
 */
public class EditVaccines extends BaseRequestSimplify {
    private String childid;
    /**
     * vaccinstid and vaccineid are separate fields with near-identical names and distinct setters,
     * so passing a value to the wrong one compiles but stores it in the other slot.
     */
    private String vaccinstid;
    private String vaccineid;
    /**
     * plantime and acttime are independent strings; any ordering or format between them is not
     * checked here.
     */
    private String plantime;
    private String acttime;
    private String vaccsource;
    private String location;

    public String getChildid() {
        return childid;
    }

    public void setChildid(String childid) {
        this.childid = childid;
    }

    public String getVaccinstid() {
        return vaccinstid;
    }

    public void setVaccinstid(String vaccinstid) {
        this.vaccinstid = vaccinstid;
    }

    public String getVaccineid() {
        return vaccineid;
    }

    public void setVaccineid(String vaccineid) {
        this.vaccineid = vaccineid;
    }

    public String getPlantime() {
        return plantime;
    }

    public void setPlantime(String plantime) {
        this.plantime = plantime;
    }

    public String getActtime() {
        return acttime;
    }

    public void setActtime(String acttime) {
        this.acttime = acttime;
    }

    public String getVaccsource() {
        return vaccsource;
    }

    public void setVaccsource(String vaccsource) {
        this.vaccsource = vaccsource;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
