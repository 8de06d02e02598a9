/*
 * Models a paged event list response: the body carries total, pagenum and a list of Event records,
 * and the outer class exposes them through PageTotalParams. Unlike the static nested bodies in the
 * other response classes, Response_Body and Event here are inner classes. As a result, each Event
 * is tied to a Response_Body instance, which is in turn tied to a QryEventResp instance. Event is
 * Serializable with a fixed serialVersionUID, and all its fields are plain strings with matching
 * getters and setters.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

public class QryEventResp extends ResponseData implements PageTotalParams<QryEventResp.Response_Body.Event>{

	/**
	 * Only read here; getPageTotal and getList both throw NullPointerException while it is null.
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
	public List<Response_Body.Event> getList() {
		return response_body.getEvent();
	}

	/**
	 * Non-static inner class: creating one needs an enclosing QryEventResp, as in outer.new
	 * Response_Body(), and each instance keeps an implicit reference to that outer object.
	 */
	public class Response_Body {
		public String total;
		public String pagenum;
		/**
		 * Private, unlike total and pagenum, so the event list is reachable only through getEvent,
		 * setEvent or the outer getList.
		 */
		private List<Event> event;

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

		public List<Event> getEvent() {
			return event;
		}

		public void setEvent(List<Event> event) {
			this.event = event;
		}

		/**
		 * Also an inner class, so every Event holds a hidden reference to its Response_Body and
		 * cannot be created without an enclosing Response_Body instance.
		 */
		public class Event implements Serializable {
			/**
			 * Fixes the serialization version so stored Event objects stay readable after
			 * compatible edits; changing this value makes earlier serialized forms fail with
			 * InvalidClassException.
			 */
			private static final long serialVersionUID = 8562979697830226157L;
			private String eventid;
			private String createtime;
			private String attchid;
			private String attchurl;
			private String question;
			private String consultstatus;
			/**
			 * consultstatus and serverstatus are independent strings; the class enforces no
			 * allowed values and no relation between them.
			 */
			private String serverstatus;
			private String customerid;
			private String recordtype;
			private String recordcontent;
			private String prescriptions;
			private String medicaltime;
			private String medicalplace;
			private String medicalcontent;
			private String custusername;
			/**
			 * nickname and custusername are separate strings; nothing here derives one from the
			 * other or falls back between them.
			 */
			private String nickname;
			private String eventtitle;
			private String eventcont;
			private String eventlink;
			private String headurl;
			/**
			 * lastmsgtime, like createtime and medicaltime, is kept as raw text; no date parsing
			 * or format check happens in this class.
			 */
			private String lastmsg;
			private String lastmsgtime;
			private String evalresult;
			private String eventtype;
			private String eventabstract;
			
			public String getEventabstract() {
				return eventabstract;
			}

			public void setEventabstract(String eventabstract) {
				this.eventabstract = eventabstract;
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

			public String getAttchid() {
				return attchid;
			}

			public void setAttchid(String attchid) {
				this.attchid = attchid;
			}

			public String getAttchurl() {
				return attchurl;
			}

			public void setAttchurl(String attchurl) {
				this.attchurl = attchurl;
			}

			public String getQuestion() {
				return question;
			}

			public void setQuestion(String question) {
				this.question = question;
			}

			public String getConsultstatus() {
				return consultstatus;
			}

			public void setConsultstatus(String consultstatus) {
				this.consultstatus = consultstatus;
			}

			public String getServerstatus() {
				return serverstatus;
			}

			public void setServerstatus(String serverstatus) {
				this.serverstatus = serverstatus;
			}

			public String getCustomerid() {
				return customerid;
			}

			public void setCustomerid(String customerid) {
				this.customerid = customerid;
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

			public String getMedicaltime() {
				return medicaltime;
			}

			public void setMedicaltime(String medicaltime) {
				this.medicaltime = medicaltime;
			}

			public String getMedicalplace() {
				return medicalplace;
			}

			public void setMedicalplace(String medicalplace) {
				this.medicalplace = medicalplace;
			}

			public String getMedicalcontent() {
				return medicalcontent;
			}

			public void setMedicalcontent(String medicalcontent) {
				this.medicalcontent = medicalcontent;
			}

			public String getCustusername() {
				return custusername;
			}

			public void setCustusername(String custusername) {
				this.custusername = custusername;
			}

			public String getNickname() {
				return nickname;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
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

			public String getHeadurl() {
				return headurl;
			}

			public void setHeadurl(String headurl) {
				this.headurl = headurl;
			}

			public String getLastmsg() {
				return lastmsg;
			}

			public void setLastmsg(String lastmsg) {
				this.lastmsg = lastmsg;
			}

			public String getLastmsgtime() {
				return lastmsgtime;
			}

			public void setLastmsgtime(String lastmsgtime) {
				this.lastmsgtime = lastmsgtime;
			}

			public String getEvalresult() {
				return evalresult;
			}

			public void setEvalresult(String evalresult) {
				this.evalresult = evalresult;
			}
			/**
			 * Declared after the methods above but, like jobtitle below, an ordinary per-instance
			 * field; its position in the source does not change how it is stored or accessed.
			 */
			private String fee;

			public String getFee() {
				return fee;
			}

			public void setFee(String fee) {
				this.fee = fee;
			}
			private String jobtitle;

			public String getJobtitle() {
				return jobtitle;
			}

			public void setJobtitle(String jobtitle) {
				this.jobtitle = jobtitle;
			}
		}

	}
}
