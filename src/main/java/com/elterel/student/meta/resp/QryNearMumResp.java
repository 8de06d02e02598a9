/*
 * Exposes one page of nearby mothers and the total count through PageTotalParams. Each Mum is
 * Serializable and, unlike most list items here, has setters for most fields, so a caller can
 * update an entry in place, such as its isfollow and followernum values. distance and locatname
 * have getters only.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 附近的妈妈
 */
public class QryNearMumResp extends ResponseData implements PageTotalParams<QryNearMumResp.Response_Body.Mum> {
	private Response_Body response_body;

	@Override
	public String getPageTotal() {
		// Requires a non-null response_body, since it is dereferenced without a check.
		return response_body.getTotal();
	}

	@Override
	public List<QryNearMumResp.Response_Body.Mum> getList() {
		return response_body.getMum();
	}

	public static class Response_Body {
		private String total;
		private String pagenum;
		private List<Mum> mum;

		public String getTotal() {
			return total;
		}

		public List<Mum> getMum() {
			return mum;
		}

		/**
		 * isfollow: "1" followed, "0" not.
		 */
		public static class Mum implements Serializable {
			/**
			 * Fixed at 1L, so instances stay readable across compatible field changes.
			 */
			private static final long serialVersionUID = 1L;

			private String consulterid;
			private String nickname;
			private String headurl;
			private String backurl;
			private String childinfo;
			private String address;
			private String distance;
			private String locatname;
			private String followernum;
			private String isfollow;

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

			public String getHeadurl() {
				return headurl;
			}

			public void setHeadurl(String headurl) {
				this.headurl = headurl;
			}

			public String getBackurl() {
				return backurl;
			}

			public void setBackurl(String backurl) {
				this.backurl = backurl;
			}

			public String getChildinfo() {
				return childinfo;
			}

			public void setChildinfo(String childinfo) {
				this.childinfo = childinfo;
			}

			public String getAddress() {
				return address;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public String getDistance() {
				return distance;
			}

			public String getLocatname() {
				return locatname;
			}

			public String getFollowernum() {
				return followernum;
			}

			/**
			 * followernum is a string, so changing the count means parsing, adding and converting
			 * back; for example "12" becomes "13".
			 */
			public void setFollowernum(String followernum) {
				this.followernum = followernum;
			}

			public String getIsfollow() {
				return isfollow;
			}

			/**
			 * Does not touch followernum; the two fields are independent, so each must be set by
			 * its own call.
			 */
			public void setIsfollow(String isfollow) {
				this.isfollow = isfollow;
			}
		}
	}
}
