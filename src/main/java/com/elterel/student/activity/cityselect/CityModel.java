/*
 * Holds one row of the city picker: a row type plus a display name and a phonetic key. Header rows
 * are built from bare strings, and city rows are built from one of the two area records in the
 * area-query response. The phonetic key drives sorting and letter grouping, and getSpecailarealist
 * turns any row into the record type handed back as the selection.
 */
package com.elterel.student.activity.cityselect;

import com.elterel.student.meta.resp.QueryAreaResp;

public class CityModel {
    /**
     * Row kinds kept in modelType. getSpecailarealist branches only on TYPE_CITY and
     * TYPE_HOTCITY_CONTENT; every other kind yields an empty record.
     */
    public static final int TYPE_LOCATION = 0;
    public static final int TYPE_HOTCITY_TITLE = 1;
    public static final int TYPE_HOTCITY_CONTENT = 2;
    public static final int TYPE_TITLE = 3;
    public static final int TYPE_CITY = 4;


    private int modelType;
    private QueryAreaResp.Response_Body.AreaList areaList;
    private QueryAreaResp.Response_Body.Specailarealist specailarealist;
    private String name;
    private String pinyi;

    public CityModel(int modelType, String name, String pinyi) {
        this.modelType = modelType;
        this.name = name;
        this.pinyi = pinyi;
    }

    /**
     * areaList must be non-null because its getters run here. The name and key are copied once, so
     * later setters on the record do not reach them.
     */
    public CityModel(int modelType, QueryAreaResp.Response_Body.AreaList areaList) {
        this.modelType = modelType;
        this.areaList = areaList;
        this.name = this.areaList.getAreaname();
        this.pinyi = this.areaList.getPhonetic();
    }

    public CityModel(int modelType, QueryAreaResp.Response_Body.Specailarealist specailarealist) {
        this.modelType = modelType;
        this.specailarealist = specailarealist;
        this.name = this.specailarealist.getAreaname();
        this.pinyi = this.specailarealist.getPhonetic();
    }

    public String getName() {
        return name;
    }

    public String getPinyi() {
        return pinyi;
    }

    public int getModelType() {
        return modelType;
    }

    public void setSpecailarealist(QueryAreaResp.Response_Body.Specailarealist specailarealist) {
        this.specailarealist = specailarealist;
    }

    /**
     * A TYPE_CITY row builds a new record on every call, copying six fields from areaList, which
     * replaces anything given to the setter. A hot-city row returns what was stored, and any other
     * kind stores and returns an empty record.
     */
    public QueryAreaResp.Response_Body.Specailarealist getSpecailarealist() {
        if (modelType == TYPE_CITY) {
            specailarealist = new QueryAreaResp.Response_Body.Specailarealist();
            specailarealist.setAreaname(this.areaList.getAreaname());
            specailarealist.setAreacode(this.areaList.getAreacode());
            specailarealist.setAreatype(this.areaList.getAreatype());
            specailarealist.setOfficialcode(this.areaList.getOfficialcode());
            specailarealist.setParentcode(this.areaList.getParentcode());
            specailarealist.setPhonetic(this.areaList.getPhonetic());
        } else if (modelType == TYPE_HOTCITY_CONTENT) {
            return specailarealist;
        } else {
            specailarealist = new QueryAreaResp.Response_Body.Specailarealist();

        }
        return specailarealist;
    }
}
