/*
 * Models a paged reply list response: a body with total, pagenum and a list of Reply records. The
 * two interface methods delegate straight to the body. Reply is a static nested class with only
 * string fields, so its instances can be built without any outer object.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 事件回复列表
 */
public class QryEventReplyResp extends ResponseData implements PageTotalParams<QryEventReplyResp.Response_Body.Reply> {
	/**
	 * Must be populated before getPageTotal or getList is called; both dereference it without a
	 * null check.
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
	public List<Response_Body.Reply> getList() {
		// Hands back the body's own list reference, so a null reply list reaches the caller as
		// null rather than as an empty list.
		return response_body.getReply();
	}

	public static class Response_Body {
		public String total;
		public String pagenum;
		public List<Reply> reply;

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

		public List<Reply> getReply() {
			return reply;
		}

		public void setReply(List<Reply> reply) {
			this.reply = reply;
		}

		public static class Reply {
			/**
			 * Every Reply field is public and also has a getter and setter, and both paths read
			 * and write the same storage. Fields such as floor, refloor and level are strings, so
			 * any ordering or arithmetic on them needs parsing by the caller.
			 */
			public String reman;
			public String nickname;
			public String headpic;
			public String headpicurl;
			public String level;
			public String retime;
			public String replyid;
			public String redesc;
			public String floor;
			public String refloor;
			public String repliedman;
			public String repliedname;
			/**
			 * statusinfo is a plain string with no interpretation here; its values are set only by
			 * whatever fills the object.
			 */
			public String statusinfo;

			public String getRepliedname() {
				return repliedname;
			}

			public void setRepliedname(String repliedname) {
				this.repliedname = repliedname;
			}

			public String getReplyid() {
				return replyid;
			}

			public void setReplyid(String replyid) {
				this.replyid = replyid;
			}

			public String getReman() {
				return reman;
			}

			public void setReman(String reman) {
				this.reman = reman;
			}

			public String getNickname() {
				return nickname;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public String getHeadpic() {
				return headpic;
			}

			public void setHeadpic(String headpic) {
				this.headpic = headpic;
			}

			public String getLevel() {
				return level;
			}

			public void setLevel(String level) {
				this.level = level;
			}

			public String getHeadpicurl() {
				return headpicurl;
			}

			public void setHeadpicurl(String headpicurl) {
				this.headpicurl = headpicurl;
			}

			public String getStatusinfo() {
				return statusinfo;
			}

			public void setStatusinfo(String statusinfo) {
				this.statusinfo = statusinfo;
			}

			public String getRetime() {
				return retime;
			}

			public void setRetime(String retime) {
				this.retime = retime;
			}

			public String getRedesc() {
				return redesc;
			}

			public void setRedesc(String redesc) {
				this.redesc = redesc;
			}

			public String getFloor() {
				return floor;
			}

			public void setFloor(String floor) {
				this.floor = floor;
			}

			public String getRefloor() {
				return refloor;
			}

			public void setRefloor(String refloor) {
				this.refloor = refloor;
			}

			public String getRepliedman() {
				return repliedman;
			}

			public void setRepliedman(String repliedman) {
				this.repliedman = repliedman;
			}
		}
	}
}
