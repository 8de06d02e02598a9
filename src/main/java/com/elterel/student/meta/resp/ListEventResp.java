/*
 * Response listing events for a paged view. The body holds a total count, a lastid value and a
 * list of Event entries; each Event carries its text, status, attachment and author fields plus
 * nested lists of Reply and Liked entries. The class implements PageTotalParams by handing back
 * the body's total through getPageTotal and its event list through getList, so generic paging code
 * can read it without knowing the body layout. Every value, counts included, is a String.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

public class ListEventResp extends ResponseData implements PageTotalParams <ListEventResp.Response_Body.Event>{

	/**
	 * Only read in this class; getTotal, getPageTotal and getList all dereference it, so each
	 * throws NullPointerException while it is null.
	 */
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}
	
	/**
	 * Returns the same value as getPageTotal, since both delegate to the body's total.
	 */
	public String getTotal() {
		return response_body.getTotal();
	}

	/**
	 * Static nested class, so it can be instantiated on its own without an enclosing
	 * ListEventResp.
	 */
	public static class Response_Body {
		/**
		 * Kept as a String; getPageTotal passes it through unparsed, so any numeric check belongs
		 * to the caller.
		 */
		public String total;
		/**
		 * Stored and returned as given; no other method in this class reads it.
		 */
		private String lastid;
		/**
		 * Public as well as behind accessors; getList returns this same list reference, so edits
		 * through either path change the body.
		 */
		public List<Event> event;

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public String getLastid() {
			return lastid;
		}

		public void setLastid(String lastid) {
			this.lastid = lastid;
		}

		public List<Event> getEvent() {
			return event;
		}

		public void setEvent(List<Event> event) {
			this.event = event;
		}

		/**
		 * One listed event; all fields are Strings, including counts and flags, and the setters
		 * store values without validation.
		 */
		public static class Event {
			
			private String eventlink;
			private String eventstatus;
			private String eventcont;
			private String eventtitle;
			private String recordcontent;
			private String prescriptions;
			private String recordtype;
			/**
			 * The attachment URL and id are separate fields, and nothing keeps them consistent
			 * with each other.
			 */
			private String attchurl;
			private String createtime;
			private String eventid;
			private String eventtype;
			private String attchid;
			/**
			 * Kept apart from the reply list; nothing here derives it from the list's size, so the
			 * two may differ.
			 */
			private String replynum;
			private List<Reply> reply;
			private String username;
			private String headurl;
			/**
			 * Like replynum, a String count that is not computed from the liked list.
			 */
			private String likenum;
			/**
			 * Held as a String rather than a boolean, so callers compare its text.
			 */
			private String isliked;
			private String consulterid;
			private List<Liked> liked;

			public String getConsulterid() {
				return consulterid;
			}

			public void setConsulterid(String consulterid) {
				this.consulterid = consulterid;
			}

			public String getLikenum() {
				return likenum;
			}

			public void setLikenum(String likenum) {
				this.likenum = likenum;
			}

			public String getIsliked() {
				return isliked;
			}

			public void setIsliked(String isliked) {
				this.isliked = isliked;
			}

			public String getReplynum() {
				return replynum;
			}

			public void setReplynum(String replynum) {
				this.replynum = replynum;
			}

			public String getHeadurl() {
				return headurl;
			}

			public void setHeadurl(String headurl) {
				this.headurl = headurl;
			}

			public String getUsername() {
				return username;
			}

			public void setUsername(String username) {
				this.username = username;
			}

			public String getEventstatus() {
				return eventstatus;
			}

			public void setEventstatus(String eventstatus) {
				this.eventstatus = eventstatus;
			}

			/**
			 * Returns the stored list reference, or null when no replies were set.
			 */
			public List<Reply> getReply() {
				return reply;
			}

			public void setReply(List<Reply> reply) {
				this.reply = reply;
			}

			public String getAttchid() {
				return attchid;
			}

			public void setAttchid(String attchid) {
				this.attchid = attchid;
			}

			public String getEventtype() {
				return eventtype;
			}

			public void setEventtype(String eventtype) {
				this.eventtype = eventtype;
			}

			public String getEventid() {
				return eventid;
			}

			public void setEventid(String eventid) {
				this.eventid = eventid;
			}

			public String getCreatetime() {
				return createtime;
			}

			public void setCreatetime(String createtime) {
				this.createtime = createtime;
			}

			public String getAttchurl() {
				return attchurl;
			}

			public void setAttchurl(String attchurl) {
				this.attchurl = attchurl;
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

			public String getEventtitle() {
				return eventtitle;
			}

			public void setEventtitle(String eventtitle) {
				this.eventtitle = eventtitle;
			}

			public String getEventcont() {
				return eventcont;
			}

			public void setEventcont(String eventcont) {
				this.eventcont = eventcont;
			}

			public String getEventlink() {
				return eventlink;
			}

			public void setEventlink(String eventlink) {
				this.eventlink = eventlink;
			}

			public List<Liked> getLiked() {
				return liked;
			}

			public void setLiked(List<Liked> liked) {
				this.liked = liked;
			}

			/**
			 * One entry of an event's reply list; floor and refloor are Strings held side by side,
			 * and this class does not link one reply to another through them.
			 */
			public static class Reply {
				private String reman;
				private String replyid;
				private String repliedman;
				private String repliedname;
				private String nickname;
				private String redesc;
				private String headpic;
				private String headpicurl;
				private String level;
				private String statusinfo;
				private String retime;
				private String floor;
				private String refloor;

				public String getNickname() {
					return nickname;
				}

				public void setNickname(String nickname) {
					this.nickname = nickname;
				}

				public String getRepliedname() {
					return repliedname;
				}

				public void setRepliedname(String repliedname) {
					this.repliedname = repliedname;
				}

				public String getRepliedman() {
					return repliedman;
				}

				public void setRepliedman(String repliedman) {
					this.repliedman = repliedman;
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

				public String getHeadpic() {
					return headpic;
				}

				public void setHeadpic(String headpic) {
					this.headpic = headpic;
				}

				public String getHeadpicurl() {
					return headpicurl;
				}

				public void setHeadpicurl(String headpicurl) {
					this.headpicurl = headpicurl;
				}

				public String getLevel() {
					return level;
				}

				public void setLevel(String level) {
					this.level = level;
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
			}

			/**
			 * One entry of the liked list; its fields overlap with Reply's (reman, nickname,
			 * headpic, headpicurl, level) and add likedid and likedtime.
			 */
			public static class Liked {
				private String likedid;
				private String reman;
				private String nickname;
				private String headpic;
				private String headpicurl;
				private String level;
				private String likedtime;
				public String getLikedid() {
					return likedid;
				}

				public void setLikedid(String likedid) {
					this.likedid = likedid;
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

				public String getHeadpicurl() {
					return headpicurl;
				}

				public void setHeadpicurl(String headpicurl) {
					this.headpicurl = headpicurl;
				}

				public String getLevel() {
					return level;
				}

				public void setLevel(String level) {
					this.level = level;
				}

				public String getLikedtime() {
					return likedtime;
				}

				public void setLikedtime(String likedtime) {
					this.likedtime = likedtime;
				}
			}
		}
	}

	/**
	 * Satisfies PageTotalParams by returning the body's total unchanged; for example, a body total
	 * of "42" comes back as the String "42".
	 */
	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	/**
	 * Returns the body's event list itself, not a copy, so the caller and the body share one list;
	 * it is null if the body has no event list.
	 */
	@Override
	public List<Response_Body.Event> getList() {
		return response_body.getEvent();
	}
}
