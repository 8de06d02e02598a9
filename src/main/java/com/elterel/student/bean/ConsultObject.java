/*
 * Holds one consultation record as plain fields with getters and setters, and is Serializable, so
 * it can be written to an Intent extra or Bundle. Every value except the two boolean flags is a
 * String, including times, the star rating and the temperature, so any parsing falls to the
 * caller. consulteTypeForAsk, picList and labelid are public as well as having accessors, so they
 * can be set either way.
 */
package com.elterel.student.bean;

import java.io.Serializable;
import java.util.List;

public class ConsultObject implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized instances readable after compatible field
     * changes; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = 2320822181751904705L;

    private String consulteventid;//咨询事件编号
    private String consultcontent;//咨询内容
    /**
     * Kept as text; its format is whatever the code that fills it puts in.
     */
    private String consulttime;//咨询时间
    private String consultuserid;//咨询用户编号
    private String status;//咨询状态
    private String preorderid;//预约单单号
    private String resserial;//就诊流水号
    private String servuserid;//服务用户编号
    private String servuserheadpic;//医生头像
    private String consultheadpic;//咨询人头像
    private String consultnature;//咨询性质
    public String consulteTypeForAsk;//咨询类型
    private String serviceeventid;//服务事件编号
    private String servstarttime;//服务开始时间
    private String servicecomment;//服务评价内容
    /**
     * Star rating kept as a string, not a number.
     */
    private String servicestar;//服务评价星级
    private String answercontent;//回复内容
    private String tigaseuid;//即时通讯用户编号
    private String tempdevuid;//体温设备编号
    private String childid;//孩子编号
    /**
     * Temperature details kept as a string.
     */
    private String temperature;//体温详细
    /**
     * Both flags default to false until a setter runs; their setters drop the "is", as in
     * setNeedSendAnswer.
     */
    private boolean isNeedSendAnswer = false;
    private boolean isNeedConfirmService = false;
    private String channeltype;//问诊标签
    private String merchantid;//商户号
    private String bizcustid;//客户号
    /**
     * Public and unset by default, so it is null until assigned directly or through setPicList.
     */
    public List<String> picList;
    public String labelid;

    /**
     * Customer id kept apart from bizcustid and consultuserid; each is set on its own.
     */
    private String customerid;


    public List<String> getPicList() {
        // Returns the stored list itself, so the caller's changes show up in this object.
        return picList;
    }

    public void setPicList(List<String> picList) {
        // Keeps the caller's list rather than a copy.
        this.picList = picList;
    }

    public String getLabelid() {
        return labelid;
    }

    public void setLabelid(String labelid) {
        this.labelid = labelid;
    }

    public String getConsulteTypeForAsk() {
        return consulteTypeForAsk;
    }

    public void setConsulteTypeForAsk(String consulteTypeForAsk) {
        this.consulteTypeForAsk = consulteTypeForAsk;
    }


    public String getChildid() {
        return childid;
    }

    public void setChildid(String childid) {
        this.childid = childid;
    }

    public String getResserial() {
        return resserial;
    }

    public void setResserial(String resserial) {
        this.resserial = resserial;
    }

    public String getTempdevuid() {
        return tempdevuid;
    }

    public void setTempdevuid(String tempdevuid) {
        this.tempdevuid = tempdevuid;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
    public String getPreorderid() {
        return preorderid;
    }

    public void setPreorderid(String preorderid) {
        this.preorderid = preorderid;
    }

    public String getServuserid() {
        return servuserid;
    }

    public void setServuserid(String servuserid) {
        this.servuserid = servuserid;
    }

    /**
     * Declared between accessors; its getter and setter come further down.
     */
    private String consultChildId;

    public String getTigaseuid() {
        return tigaseuid;
    }

    public void setTigaseuid(String tigaseuid) {
        this.tigaseuid = tigaseuid;
    }

    public String getServiceeventid() {
        return serviceeventid;
    }

    public void setServiceeventid(String serviceeventid) {
        this.serviceeventid = serviceeventid;
    }

    public String getServstarttime() {
        return servstarttime;
    }

    public void setServstarttime(String servstarttime) {
        this.servstarttime = servstarttime;
    }

    public String getServicecomment() {
        return servicecomment;
    }

    public void setServicecomment(String servicecomment) {
        this.servicecomment = servicecomment;
    }

    public String getServicestar() {
        return servicestar;
    }

    public void setServicestar(String servicestar) {
        this.servicestar = servicestar;
    }

    public String getAnswercontent() {
        return answercontent;
    }

    public void setAnswercontent(String answercontent) {
        this.answercontent = answercontent;
    }

    public String getConsulteventid() {
        return consulteventid;
    }

    public void setConsulteventid(String consulteventid) {
        this.consulteventid = consulteventid;
    }

    public String getConsultcontent() {
        return consultcontent;
    }

    public void setConsultcontent(String consultcontent) {
        this.consultcontent = consultcontent;
    }

    public String getConsulttime() {
        return consulttime;
    }

    public void setConsulttime(String consulttime) {
        this.consulttime = consulttime;
    }

    public String getConsultuserid() {
        return consultuserid;
    }

    public void setConsultuserid(String consultuserid) {
        this.consultuserid = consultuserid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServuserheadpic() {
        return servuserheadpic;
    }

    public void setServuserheadpic(String servuserheadpic) {
        this.servuserheadpic = servuserheadpic;
    }

    public String getConsultheadpic() {
        return consultheadpic;
    }

    public void setConsultheadpic(String consultheadpic) {
        this.consultheadpic = consultheadpic;
    }

    public String getConsultnature() {
        return consultnature;
    }

    public void setConsultnature(String consultnature) {
        this.consultnature = consultnature;
    }

    public boolean isNeedSendAnswer() {
        return isNeedSendAnswer;
    }

    public void setNeedSendAnswer(boolean needSendAnswer) {
        isNeedSendAnswer = needSendAnswer;
    }

    public boolean isNeedConfirmService() {
        return isNeedConfirmService;
    }

    public void setNeedConfirmService(boolean needConfirmService) {
        isNeedConfirmService = needConfirmService;
    }

    public String getChanneltype() {
        return channeltype;
    }

    /**
     * The parameter is named mChannelType but fills channeltype.
     */
    public void setChanneltype(String mChannelType) {
        this.channeltype = mChannelType;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getBizcustid() {
        return bizcustid;
    }

    public void setBizcustid(String bizcustid) {
        this.bizcustid = bizcustid;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    /**
     * A second child id, separate from childid; the two are never synced here.
     */
    public String getConsultChildId() {
        return consultChildId;
    }

    public void setConsultChildId(String consultChildId) {
        this.consultChildId = consultChildId;
    }

    /**
     * Unlike most fields here it is camelCase, so any mapping by field name sees the key jobTitle.
     */
    private String jobTitle;
    public String getJobTitle() {
        return jobTitle;
    }
    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }
}
