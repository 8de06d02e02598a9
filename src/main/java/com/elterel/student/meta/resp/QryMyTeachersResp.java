/*
 * Models a paged response whose body holds pagenum, total and a list of Item records; Item is a
 * static, Serializable nested class of string fields. The outer getPageTotal and getList reach the
 * body through getResponsebody() rather than reading the field directly, with the same effect.
 * Items are plain holders whose accessors store and return values unchanged.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

public class QryMyTeachersResp extends
		ResponseData implements PageTotalParams<QryMyTeachersResp.Response_Body.Item> {

	/**
	 * Has no setter here and is never checked, so both interface methods throw
	 * NullPointerException if it is null.
	 */
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	@Override
	public String getPageTotal() {
		return getResponsebody().getTotal();
	}

	@Override
	public List getList() {
		return getResponsebody().getList();
	}

	public static class Response_Body {
		public String pagenum;
		public String total;
		private List<Item> list;

		public String getPagenum() {
			return pagenum;
		}

		public void setPagenum(String pagenum) {
			this.pagenum = pagenum;
		}

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public List<Item> getList() {
			return list;
		}

		public void setList(List<Item> list) {
			this.list = list;
		}
		
		public static class Item implements Serializable{

			/**
			 * Pins the serialization version of Item so serialized forms stay compatible across
			 * edits; changing it breaks reading earlier serialized Items.
			 */
			private static final long serialVersionUID = -6322413782549504632L;
			private String id;
			/**
			 * fee is held as a string, so a caller must parse it before arithmetic and handle null
			 * or non-numeric text.
			 */
			private String fee;
			private String headurl;
			private String label;
			private String nickname;
			private String title;
			private String follows;
			/**
			 * good_desc and service_num keep their underscore in the accessor names getGood_desc
			 * and getService_num, rather than using camel case.
			 */
			private String good_desc;
			private String department;
			private String company;
			private String location;
			private String locatname;
			private String memo;
			private String pergoods;
			private String service_num;
			private String servicetimes;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getCompany() {
				return company;
			}

			public void setCompany(String company) {
				this.company = company;
			}

			public String getDepartment() {
				return department;
			}

			public void setDepartment(String department) {
				this.department = department;
			}

			public void setFee(String fee) {
				this.fee = fee;
			}

			public String getFee() {
				return fee;
			}

			public void setHeadurl(String headurl) {
				this.headurl = headurl;
			}

			public String getHeadurl() {
				return headurl;
			}

			public void setLabel(String label) {
				this.label = label;
			}

			public String getLabel() {
				return label;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public String getNickname() {
				return nickname;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getTitle() {
				return title;
			}

			/**
			 * getFollows sits apart from setFollows further down, but the pair still reads and
			 * writes the same field.
			 */
			public String getFollows() {
				return follows;
			}


			public void setGood_desc(String good_desc) {
				this.good_desc = good_desc;
			}

			public String getGood_desc() {
				return good_desc;
			}

			public void setLocation(String location) {
				this.location = location;
			}

			public String getLocation() {
				return location;
			}

			public void setFollows(String follows) {
				this.follows = follows;
			}

			public String getLocatname() {
				return locatname;
			}

			public void setLocatname(String locatname) {
				this.locatname = locatname;
			}

			public String getMemo() {
				return memo;
			}

			public void setMemo(String memo) {
				this.memo = memo;
			}

			public String getPergoods() {
				return pergoods;
			}

			public void setPergoods(String pergoods) {
				this.pergoods = pergoods;
			}

			public String getService_num() {
				return service_num;
			}

			public void setService_num(String service_num) {
				this.service_num = service_num;
			}

			/**
			 * Static accessor for the class-wide serialization constant; it returns the same value
			 * no matter which instance asks.
			 */
			public static long getSerialVersionUID() {
				return serialVersionUID;
			}

		}

	}
}
