/*
 * Holds nineteen private string fields on BaseRequestSimplify, each with one getter and one setter
 * that store and return the value unchanged. Nothing in the class links fields to one another or
 * checks them, so every value starts null and stays exactly as the caller sets it. The accessors
 * are not in field order, with the labelid pair placed last, so search by name when changing a
 * field.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class Ask extends BaseRequestSimplify {
    private String consulterid;
    private String labelid;
    private String childid;
    /**
     * orderid and preorderid are two separate fields with their own accessors; setting one never
     * copies its value into the other.
     */
    private String orderid;
    private String preorderid;
    /**
     * msgtype is stored independently of msg, picid, voiceid and videoid; the class does not
     * require that the field matching a given msgtype be set, or that the others be left null.
     */
    private String msgtype;
    private String msg;
    private String picid;
    private String voiceid;
    private String videoid;
    private String channelid;
    private String merchantid;
    private String bizcustid;
    private String sender;
    /**
     * resserial and customerid also appear, with the same names, in GetWeChatPrePayid; values must
     * be copied across explicitly, since the two classes share no state.
     */
    private String resserial;
    private String customerid;
    private String tempdevuid;
    /**
     * temperature is a String, so units and decimal formatting are whatever the caller writes; no
     * parsing or range check happens here.
     */
    private String temperature;
    private String consultetype;

    public String getResserial() {
        return resserial;
    }

    public void setResserial(String resserial) {
        this.resserial = resserial;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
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

    public String getConsultetype() {
        return consultetype;
    }

    public void setConsultetype(String consultetype) {
        this.consultetype = consultetype;
    }

    public String getConsulterid() {
        return consulterid;
    }

    public void setConsulterid(String consulterid) {
        this.consulterid = consulterid;
    }

    public String getChildid() {
        return childid;
    }

    public void setChildid(String childid) {
        this.childid = childid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public String getVoiceid() {
        return voiceid;
    }

    public void setVoiceid(String voiceid) {
        this.voiceid = voiceid;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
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

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

	public String getLabelid() {
		return labelid;
	}

	public void setLabelid(String labelid) {
		this.labelid = labelid;
	}
}
