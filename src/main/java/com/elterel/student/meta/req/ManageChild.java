/*
 * One request type covers listing, changing and adding a child's record. The action field chooses
 * the operation, and the other fields carry the record itself, all as strings.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 孩子信息管理: action "1" lists, "2" modifies, "3" adds.
 */
public class ManageChild extends BaseRequestSimplify {
	private String action;
	private String consulterid;
	private String id;
	private String breedingstatus;
	private String headpic;
	private String childname;
	private String childsex;
	/**
	 * Dates such as childbirth and expecteddate are strings here, not date types, so the caller of
	 * the setters decides their format.
	 */
	private String childbirth;
	private String expecteddate;
	private String address;
	private String location;
	private String grade;
	private String semester;

	/**
	 * Every setter stores its argument as given and converts nothing, so dates and codes must
	 * already be in the form the server expects.
	 */
	public void setAction(String action) {
		this.action = action;
	}

	public void setConsulterid(String consulterid) {
		this.consulterid = consulterid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setBreedingstatus(String breedingstatus) {
		this.breedingstatus = breedingstatus;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public void setChildname(String childname) {
		this.childname = childname;
	}

	public void setChildsex(String childsex) {
		this.childsex = childsex;
	}

	public void setChildbirth(String childbirth) {
		this.childbirth = childbirth;
	}

	public void setExpecteddate(String expecteddate) {
		this.expecteddate = expecteddate;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setSemester(String semester) {
		this.semester = semester;
	}
}
