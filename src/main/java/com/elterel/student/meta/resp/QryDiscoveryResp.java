/*
 * Models a paged list response: the body holds total, pagenum and a list of Discovery records.
 * getPageTotal and getList satisfy PageTotalParams by delegating to the body, so a caller can read
 * the count and the items without touching Response_Body. No parsing, validation or null handling
 * happens at any level; every value is passed back exactly as stored.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 发现列表
 */
public class QryDiscoveryResp extends ResponseData implements PageTotalParams<QryDiscoveryResp.Response_Body.Discovery> {
	/**
	 * Read by all three accessors and checked by none, so getPageTotal and getList throw
	 * NullPointerException if it was never filled.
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
	public List<Response_Body.Discovery> getList() {
		return response_body.getDiscovery();
	}

	public static class Response_Body {
		/**
		 * These fields are public and also wrapped by getters and setters, so direct writes and
		 * setter calls change the same value.
		 */
		public String total;
		public String pagenum;
		public List<Discovery> discovery;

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

		public List<Discovery> getDiscovery() {
			return discovery;
		}

		public void setDiscovery(List<Discovery> discovery) {
			this.discovery = discovery;
		}

		/**
		 * Declares Serializable without an explicit serialVersionUID, so the runtime derives one
		 * from the class structure and any field or method change alters it.
		 */
		public static class Discovery implements Serializable {
			private String discoveryid;
			private String merchantid;
			private String title;
			private String summary;
			private String cover;
			private String coverid;
			private String maintext;
			private String originallink;
			private String serviceurl;
			private String status;
			private String pubstarttime;
			private String pubendtime;
			private String activestarttime;
			private String activeendtime;
			private String fileid;
			/**
			 * fileid and fileurl are independent strings, as are cover and coverid; no code here
			 * keeps either pair consistent.
			 */
			private String fileurl;

			public String getDiscoveryid() {
				return discoveryid;
			}

			public void setDiscoveryid(String discoveryid) {
				this.discoveryid = discoveryid;
			}

			public String getMerchantid() {
				return merchantid;
			}

			public void setMerchantid(String merchantid) {
				this.merchantid = merchantid;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getSummary() {
				return summary;
			}

			public void setSummary(String summary) {
				this.summary = summary;
			}

			public String getCover() {
				return cover;
			}

			public void setCover(String cover) {
				this.cover = cover;
			}

			public String getCoverid() {
				return coverid;
			}

			public void setCoverid(String coverid) {
				this.coverid = coverid;
			}

			public String getMaintext() {
				return maintext;
			}

			public void setMaintext(String maintext) {
				this.maintext = maintext;
			}

			public String getOriginallink() {
				return originallink;
			}

			public void setOriginallink(String originallink) {
				this.originallink = originallink;
			}

			public String getServiceurl() {
				return serviceurl;
			}

			public void setServiceurl(String serviceurl) {
				this.serviceurl = serviceurl;
			}

			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public String getPubstarttime() {
				return pubstarttime;
			}

			public void setPubstarttime(String pubstarttime) {
				this.pubstarttime = pubstarttime;
			}

			public String getPubendtime() {
				return pubendtime;
			}

			public void setPubendtime(String pubendtime) {
				this.pubendtime = pubendtime;
			}

			public String getActivestarttime() {
				return activestarttime;
			}

			public void setActivestarttime(String activestarttime) {
				this.activestarttime = activestarttime;
			}

			public String getActiveendtime() {
				return activeendtime;
			}

			public void setActiveendtime(String activeendtime) {
				this.activeendtime = activeendtime;
			}

			public String getFileid() {
				return fileid;
			}

			public void setFileid(String fileid) {
				this.fileid = fileid;
			}

			public String getFileurl() {
				return fileurl;
			}

			public void setFileurl(String fileurl) {
				this.fileurl = fileurl;
			}
		}
	}
}
