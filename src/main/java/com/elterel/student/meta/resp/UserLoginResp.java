/*
 * Carries the signed-in user's profile: response_body holds the user id, token, contact, location,
 * account and IM fields, all as strings. Most fields have setters, so a Response_Body can be built
 * or updated outside a reply, while grade, semester, imaccount and imrandomcode are read-only.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 登录/注册返回的用户信息 (also the reply of userregister).
 */
public class UserLoginResp extends ResponseData {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	/**
	 * Static, so AppSession and UserDataUtil can create one for the cached user.
	 * imaccount and imrandomcode are the IM account and its password.
	 */
	public static class Response_Body {
		/**
		 * Every field is a string, including flags and numbers such as isadmin, beans, level,
		 * longitude and latitude; parse or compare them as text before using them as numbers or
		 * booleans.
		 */
		private String userid;
		/**
		 * The token is kept as received; nothing here checks or refreshes it.
		 */
		private String token;
		private String servnum;
		private String nickname;
		private String headid;
		private String headurl;
		private String location;
		private String locatname;
		private String address;
		/**
		 * Coordinates are text; an empty or non-numeric value makes Double.parseDouble throw, so
		 * check the value before parsing it.
		 */
		private String longitude;
		private String latitude;
		private String level;
		private String childinfo;
		private String marchantid;
		private String backurl;
		private String isadmin;
		private String beans;
		/**
		 * grade, semester and the two IM fields have getters only, so a Response_Body made with
		 * new and filled through the setters keeps them null.
		 */
		private String grade;
		private String semester;
		private String imaccount;
		private String imrandomcode;

		public String getUserid() {
			return userid;
		}

		/**
		 * Plain setters with no checks; null and empty values are stored as given.
		 */
		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getServnum() {
			return servnum;
		}

		public void setServnum(String servnum) {
			this.servnum = servnum;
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

		public String getHeadurl() {
			return headurl;
		}

		public void setHeadurl(String headurl) {
			this.headurl = headurl;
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

		public void setLocatname(String locatname) {
			this.locatname = locatname;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getChildinfo() {
			return childinfo;
		}

		public void setChildinfo(String childinfo) {
			this.childinfo = childinfo;
		}

		public String getMarchantid() {
			return marchantid;
		}

		public void setMarchantid(String marchantid) {
			this.marchantid = marchantid;
		}

		public String getBackurl() {
			return backurl;
		}

		public void setBackurl(String backurl) {
			this.backurl = backurl;
		}

		public String getIsadmin() {
			return isadmin;
		}

		public void setIsadmin(String isadmin) {
			this.isadmin = isadmin;
		}

		/**
		 * beans is text; convert it before adding or comparing amounts.
		 */
		public String getBeans() {
			return beans;
		}

		public void setBeans(String beans) {
			this.beans = beans;
		}

		public String getGrade() {
			return grade;
		}

		public String getSemester() {
			return semester;
		}

		public String getImaccount() {
			return imaccount;
		}

		public String getImrandomcode() {
			return imrandomcode;
		}
	}
}
