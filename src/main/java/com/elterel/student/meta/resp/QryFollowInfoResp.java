/*
 * Models a paged user list response: Response_Body holds total, pagenum and a list of UserInfo
 * entries. The outer class exposes the count and the list through PageTotalParams. Body fields are
 * private, so all access goes through accessors. UserInfo is a non-static inner class and needs an
 * enclosing Response_Body instance to exist.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 关注信息查询
 */
public class QryFollowInfoResp extends ResponseData implements PageTotalParams<QryFollowInfoResp.Response_Body.UserInfo>{
	/**
	 * Has no setter and no null check; getPageTotal and getList assume it has already been
	 * populated.
	 */
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	@Override
	public List<Response_Body.UserInfo> getList() {
		// Returns the userlist reference held by the body, not a copy, so edits by the caller
		// change the body's list.
		return response_body.getUserlist();
	}

	public static class Response_Body{
		private String total;

		private String pagenum;

		private List<UserInfo> userlist;

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public String getPagenum() {
			return pagenum;
		}

		public void setPagenum(String pagenum) {
			this.pagenum = pagenum;
		}

		public List<UserInfo> getUserlist() {
			return userlist;
		}

		public void setUserlist(List<UserInfo> userlist) {
			this.userlist = userlist;
		}

		/**
		 * Inner, not static: each UserInfo keeps an implicit reference to its Response_Body, and
		 * code outside the body must create it as body.new UserInfo().
		 */
		public class UserInfo {

			/**
			 * 人员id
			 */
			private String userid;

			/**
			 * 人员名称
			 */
			private String username;

			/**
			 * 头像id
			 */
			private String headpic;

			/**
			 * 头像信息
			 */
			private String headurl;

			/**
			 * 用户等级
			 */
			private String level;

			/**
			 * 宝宝信息
			 */
			private String childinfo;
			/**
			 * 位置信息
			 */
			private String location;
			/**
			 * 机构名称
			 */
			private String locatname;
			/**
			 * 粉丝数
			 */
			private String fansnum;
			/**
			 * 关注数
			 */
			private String atrinum;
			/**
			 * Unlike the fields above, it carries no description; it is a free-form string, and
			 * the class checks no set of allowed values.
			 */
			private String followstatus;

			private String mantype;
			private String address;

			public String getUserid() {
				return userid;
			}

			public void setUserid(String userid) {
				this.userid = userid;
			}

			public String getUsername() {
				return username;
			}

			public void setUsername(String username) {
				this.username = username;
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

			public void setHeadurl(String headurl) {
				this.headurl = headurl;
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

			/**
			 * Counts such as fansnum and atrinum are stored as strings, so a value like "12" must
			 * be parsed by the caller and may be null or non-numeric.
			 */
			public String getFansnum() {
				return fansnum;
			}

			public void setFansnum(String fansnum) {
				this.fansnum = fansnum;
			}

			public String getAtrinum() {
				return atrinum;
			}

			public void setAtrinum(String atrinum) {
				this.atrinum = atrinum;
			}

			public String getFollowstatus() {
				return followstatus;
			}

			public void setFollowstatus(String followstatus) {
				this.followstatus = followstatus;
			}

			public String getMantype() {
				return mantype;
			}

			public void setMantype(String mantype) {
				this.mantype = mantype;
			}

			public String getAddress() {
				return address;
			}

			public void setAddress(String address) {
				this.address = address;
			}
		}
	}
}
