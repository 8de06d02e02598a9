/*
 * Holds eleven private string fields on BaseRequestSimplify, each with a getter and setter that
 * store and return the value unchanged. Nothing here validates, converts or relates the fields to
 * one another, so every value starts null and any format rules belong to the caller, who must
 * apply them before calling a setter.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class AddEvent extends BaseRequestSimplify {
	private String consulterid;
	private String id;
	/**
	 * eventtype and recordtype are distinct fields; setting one leaves the other null unless it is
	 * set too.
	 */
	private String eventtype;
	private String attchid;
	private String recordtype;
	private String recordcontent;
	private String prescriptions;
	private String medicaltime;
	private String medicalplace;
	private String medicalcontent;
	/**
	 * ispublic is a String rather than a boolean, so its accepted values are chosen by the caller
	 * and not enforced here; any text, including an empty string, is stored as given.
	 */
	private String ispublic;

	public String getConsulterid() {
		return consulterid;
	}

	public void setConsulterid(String consulterid) {
		this.consulterid = consulterid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEventtype() {
		return eventtype;
	}

	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}

	public String getAttchid() {
		return attchid;
	}

	public void setAttchid(String attchid) {
		this.attchid = attchid;
	}
	
	public String getRecordtype() {
		return recordtype;
	}

	public void setRecordtype(String recordtype) {
		this.recordtype = recordtype;
	}

	public String getRecordcontent() {
		return recordcontent;
	}

	public void setRecordcontent(String recordcontent) {
		this.recordcontent = recordcontent;
	}

	public String getPrescriptions() {
		return prescriptions;
	}

	public void setPrescriptions(String prescriptions) {
		this.prescriptions = prescriptions;
	}

	public String getMedicaltime() {
		return medicaltime;
	}

	public void setMedicaltime(String medicaltime) {
		this.medicaltime = medicaltime;
	}

	public String getMedicalplace() {
		return medicalplace;
	}

	public void setMedicalplace(String medicalplace) {
		this.medicalplace = medicalplace;
	}

	public String getMedicalcontent() {
		return medicalcontent;
	}

	public void setMedicalcontent(String medicalcontent) {
		this.medicalcontent = medicalcontent;
	}

	public String getIspublic() {
		return ispublic;
	}

	public void setIspublic(String ispublic) {
		this.ispublic = ispublic;
	}

}
