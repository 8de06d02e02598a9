/*
 * Wraps one user's profile as strings: ids, nickname, picture urls, level, child info, location,
 * phone, bean and score counts, follower number and follow flag. Only headid and location have
 * setters, so those two fields can be updated in place and the rest are read-only through this
 * class.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 用户信息
 */
public class ManageUserResp extends ResponseData {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	public static class Response_Body {
		private String consulterid;
		private String nickname;
		private String headid;
		private String headurl;
		private String backurl;
		private String level;
		private String childinfo;
		private String location;
		private String locatname;
		private String address;
		private String phone;
		/**
		 * beans and score are strings, so arithmetic on them needs parsing first, which throws on
		 * non-numeric text.
		 */
		private String beans;
		private String score;
		private String followernum;
		private String isfollow;

		public String getConsulterid() {
			return consulterid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getHeadid() {
			return headid;
		}

		/**
		 * Changing headid does not touch headurl; the two are stored separately.
		 */
		public void setHeadid(String headid) {
			this.headid = headid;
		}

		public String getHeadurl() {
			return headurl;
		}

		public String getBackurl() {
			return backurl;
		}

		public String getLevel() {
			return level;
		}

		public String getChildinfo() {
			return childinfo;
		}

		public String getLocation() {
			return location;
		}

		/**
		 * Likewise, setLocation leaves locatname unchanged.
		 */
		public void setLocation(String location) {
			this.location = location;
		}

		public String getLocatname() {
			return locatname;
		}

		public String getAddress() {
			return address;
		}

		public String getPhone() {
			return phone;
		}

		public String getBeans() {
			return beans;
		}

		public String getScore() {
			return score;
		}

		public String getFollowernum() {
			return followernum;
		}

		public String getIsfollow() {
			return isfollow;
		}
	}
}
