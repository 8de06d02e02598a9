/*
 * Wraps a list of child records, reached through getResponsebody().getChild(). Each Child is
 * Serializable, and most of its fields have both a getter and a setter, so a record can be edited
 * in place; headurl, locatname, grade and semester have getters only.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 孩子信息管理
 */
public class ManageChildResp extends ResponseData {
	/**
	 * Stays null unless set, and getResponsebody returns it unchecked, so chaining getChild() onto
	 * a null body throws NullPointerException.
	 */
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	public static class Response_Body {
		private List<Child> child;

		public List<Child> getChild() {
			return child;
		}

		/**
		 * breedingstatus: "0" preparing, "1" pregnant, "2" born.
		 */
		public static class Child implements Serializable {
			/**
			 * Kept at 1L so that adding or removing fields stays a compatible change: records
			 * serialized earlier still load, with any new fields left null.
			 */
			private static final long serialVersionUID = 1L;

			private String id;
			private String consulterid;
			private String headpic;
			/**
			 * Has no setter, so setHeadpic does not change what getHeadurl returns; the two values
			 * are stored separately.
			 */
			private String headurl;
			private String breedingstatus;
			private String expecteddate;
			private String childsex;
			private String childname;
			private String childbirth;
			private String location;
			/**
			 * Read-only, unlike location above it, so setLocation leaves locatname as it was.
			 */
			private String locatname;
			private String address;
			private String childinfo;
			/**
			 * height, weight and milk are plain strings, so no unit or number format is enforced
			 * here.
			 */
			private String height;
			private String weight;
			private String milk;
			private String grade;
			private String semester;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getConsulterid() {
				return consulterid;
			}

			public void setConsulterid(String consulterid) {
				this.consulterid = consulterid;
			}

			public String getHeadpic() {
				return headpic;
			}

			public void setHeadpic(String headpic) {
				this.headpic = headpic;
			}

			public String getHeadurl() {
				return headurl;
			}

			public String getBreedingstatus() {
				return breedingstatus;
			}

			/**
			 * Accepts any string; the value is not checked against the codes listed on the class.
			 */
			public void setBreedingstatus(String breedingstatus) {
				this.breedingstatus = breedingstatus;
			}

			public String getExpecteddate() {
				return expecteddate;
			}

			public void setExpecteddate(String expecteddate) {
				this.expecteddate = expecteddate;
			}

			public String getChildsex() {
				return childsex;
			}

			public void setChildsex(String childsex) {
				this.childsex = childsex;
			}

			public String getChildname() {
				return childname;
			}

			public void setChildname(String childname) {
				this.childname = childname;
			}

			public String getChildbirth() {
				return childbirth;
			}

			public void setChildbirth(String childbirth) {
				this.childbirth = childbirth;
			}

			public String getLocation() {
				return location;
			}

			public void setLocation(String location) {
				this.location = location;
			}

			public String getLocatname() {
				return locatname;
			}

			public String getAddress() {
				return address;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public String getChildinfo() {
				return childinfo;
			}

			public void setChildinfo(String childinfo) {
				this.childinfo = childinfo;
			}

			public String getHeight() {
				return height;
			}

			public void setHeight(String height) {
				this.height = height;
			}

			public String getWeight() {
				return weight;
			}

			public void setWeight(String weight) {
				this.weight = weight;
			}

			public String getMilk() {
				return milk;
			}

			public void setMilk(String milk) {
				this.milk = milk;
			}

			public String getGrade() {
				return grade;
			}

			public String getSemester() {
				return semester;
			}
		}
	}
}
