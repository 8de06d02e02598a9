/*
 * Holds ten public string fields on BaseRequestSimplify, each also reachable through a getter and
 * setter that store and return the value unchanged. No field is required, defaulted or cleared by
 * the class, so which ones are filled for a given request is up to the caller, and unset ones stay
 * null.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 新增用户(家人)
 * 
 * 
 */
public class ManageUser extends BaseRequestSimplify {
    /**
     * action is free text; no other field here is set, checked or cleared in response to its
     * value.
     */
    public String action;
    public String consulterid;
    public String nickname;
    public String headid;
    public String phone;
    public String location;
    public String address;
    public String merchantid;
    /**
     * qryconsulter sits beside consulterid as a separate field; setting one leaves the other
     * untouched.
     */
    public String qryconsulter;
    /**
     * backpicid and headid are independent fields with their own accessors.
     */
    public String backpicid;
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getConsulterid() {
        return consulterid;
    }

    public void setConsulterid(String consulterid) {
        this.consulterid = consulterid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadid() {
        return headid;
    }

    public void setHeadid(String headid) {
        this.headid = headid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

	public String getQryconsulter() {
		return qryconsulter;
	}

	public void setQryconsulter(String qryconsulter) {
		this.qryconsulter = qryconsulter;
	}

	public String getBackpicid() {
		return backpicid;
	}

	public void setBackpicid(String backpicid) {
		this.backpicid = backpicid;
	}

}
