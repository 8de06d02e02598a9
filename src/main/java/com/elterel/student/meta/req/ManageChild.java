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
	private String childbirth;
	private String expecteddate;
	private String address;
	private String location;
	private String grade;
	private String semester;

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBreedingstatus() {
		return breedingstatus;
	}

	public void setBreedingstatus(String breedingstatus) {
		this.breedingstatus = breedingstatus;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getChildname() {
		return childname;
	}

	public void setChildname(String childname) {
		this.childname = childname;
	}

	public String getChildsex() {
		return childsex;
	}

	public void setChildsex(String childsex) {
		this.childsex = childsex;
	}

	public String getChildbirth() {
		return childbirth;
	}

	public void setChildbirth(String childbirth) {
		this.childbirth = childbirth;
	}

	public String getExpecteddate() {
		return expecteddate;
	}

	public void setExpecteddate(String expecteddate) {
		this.expecteddate = expecteddate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getSemester() {
		return semester;
	}

	public void setSemester(String semester) {
		this.semester = semester;
	}
}
