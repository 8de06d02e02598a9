/*
 * Response listing service records for a paged view. The body holds total, pagenum and a list of
 * BizService entries; the class implements PageTotalParams by returning the body's total from
 * getPageTotal and its bizservice list from getList. Each BizService is a Serializable record of
 * Strings for one service entry: ask and acknowledge times, ids, status fields, evaluation fields,
 * consulter details and the last chat message.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

public class ListServResp extends ResponseData implements PageTotalParams<ListServResp.Response_Body.BizService> {
	/**
	 * getPageTotal and getList both dereference it, so both throw NullPointerException while it is
	 * null.
	 */
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	public static class Response_Body {
		public String total;
		/**
		 * Stored and returned as given; neither PageTotalParams method reads it, so paging code
		 * sees only total and the list.
		 */
		public String pagenum;
		/**
		 * Private, unlike total and pagenum, so it is reached only through getBizservice,
		 * setBizservice or getList.
		 */
		private List<BizService> bizservice;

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

		public List<BizService> getBizservice() {
			return bizservice;
		}

		public void setBizservice(List<BizService> bizservice) {
			this.bizservice = bizservice;
		}

		/**
		 * Implements Serializable so instances can pass through Java serialization; every field is
		 * a String, which is itself serializable.
		 */
		public static class BizService implements Serializable {

			/**
			 * Deserialization compares this value; while it stays the same, instances serialized
			 * with an older field layout still load, with missing fields left null and unknown
			 * ones skipped.
			 */
			private static final long serialVersionUID = -5223554780689671104L;
			private String channeltype;
			private String asktime;
			private String acktime;
			private String bizcustid;
			private String bizservid;
			private String consulterid;
			private String question;
			/**
			 * serverstatus and status are separate fields, and nothing here derives one from the
			 * other.
			 */
			private String serverstatus;
			private String status;
			private String evaluation;
			private String evaluationid;
			/**
			 * iseval is a String flag stored beside evaluation and evaluationid, with no check
			 * that they agree.
			 */
			private String iseval;
			private String custimac;
			private String consulterim;
			private String consulteravar;
			private String consultername;

			/**
			 * The last* fields are stored independently and the class never updates them itself,
			 * so a caller setting lastchatmsg must also set lastsender, lastsendertype and
			 * lastupdatetime if they should match.
			 */
			private String lastupdatetime;
			private String lastchatmsg;
			private String lastsendertype;
			private String lastsender;

			public String getLastsender() {
				return lastsender;
			}

			public void setLastsender(String lastsender) {
				this.lastsender = lastsender;
			}

			public String getLastsendertype() {
				return lastsendertype;
			}

			public void setLastsendertype(String lastsendertype) {
				this.lastsendertype = lastsendertype;
			}

			public String getLastupdatetime() {
				return lastupdatetime;
			}

			public void setLastupdatetime(String lastupdatetime) {
				this.lastupdatetime = lastupdatetime;
			}

			public String getLastchatmsg() {
				return lastchatmsg;
			}

			public void setLastchatmsg(String lastchatmsg) {
				this.lastchatmsg = lastchatmsg;
			}

			public String getQuestion() {
				return question;
			}

			public void setQuestion(String question) {
				this.question = question;
			}

			public String getBizservid() {
				return bizservid;
			}

			public void setBizservid(String bizservid) {
				this.bizservid = bizservid;
			}

			public String getConsulterid() {
				return consulterid;
			}

			public void setConsulterid(String consulterid) {
				this.consulterid = consulterid;
			}

			public String getBizcustid() {
				return bizcustid;
			}

			public void setBizcustid(String bizcustid) {
				this.bizcustid = bizcustid;
			}

			public String getEvaluationid() {
				return evaluationid;
			}

			public void setEvaluationid(String evaluationid) {
				this.evaluationid = evaluationid;
			}

			public String getEvaluation() {
				return evaluation;
			}

			public void setEvaluation(String evaluation) {
				this.evaluation = evaluation;
			}

			public String getIseval() {
				return iseval;
			}

			public void setIseval(String iseval) {
				this.iseval = iseval;
			}

			public String getServerstatus() {
				return serverstatus;
			}

			public void setServerstatus(String serverstatus) {
				this.serverstatus = serverstatus;
			}

			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public String getAcktime() {
				return acktime;
			}

			public void setAcktime(String acktime) {
				this.acktime = acktime;
			}

			public String getAsktime() {
				return asktime;
			}

			public void setAsktime(String asktime) {
				this.asktime = asktime;
			}

			public String getConsulterim() {
				return consulterim;
			}

			public void setConsulterim(String consulterim) {
				this.consulterim = consulterim;
			}

			public String getConsulteravar() {
				return consulteravar;
			}

			public void setConsulteravar(String consulteravar) {
				this.consulteravar = consulteravar;
			}

			public String getConsultername() {
				return consultername;
			}

			public void setConsultername(String consultername) {
				this.consultername = consultername;
			}

			public String getChanneltype() {
				return channeltype;
			}

			public void setChanneltype(String channeltype) {
				this.channeltype = channeltype;
			}

			public String getCustimac() {
				return custimac;
			}

			public void setCustimac(String custimac) {
				this.custimac = custimac;
			}
		}

	}

	/**
	 * Returns the body's total String unchanged, so paging code must parse it itself.
	 */
	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	/**
	 * Returns the bizservice list reference, which is shared with the body, or null when no list
	 * was set.
	 */
	@Override
	public List<Response_Body.BizService> getList() {
		return response_body.getBizservice();
	}
}
