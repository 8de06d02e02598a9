/*
 * Holds a response whose body carries a list of catalog entries, each made of five string fields.
 * The outer getList reaches through response_body to the body's catalogs list, so callers get the
 * same list object the body holds.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

import java.util.List;

public class QryArticlesCatalogResp extends ResponseData {
	/**
	 * Has no setter here and both getters only read it, so getList throws NullPointerException
	 * while it is still null.
	 */
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	public List<Response_Body.Catalogs> getList() {
		return response_body.getList();
	}

	public static class Response_Body {
		private List<Catalogs> catalogs;

		public List<Catalogs> getList() {
			return catalogs;
		}

		/**
		 * Stores the passed reference as is, so later changes to that list show through getList.
		 */
		public void setList(List<Catalogs> list) {
			this.catalogs = list;
		}

		public static class Catalogs {
			private String bgurl;
			private String catalogcode;
			private String cataloglevel;
			private String catalogname;
			private String pcatalogcode;

			public String getBgurl() {
				return bgurl;
			}

			public void setBgurl(String bgurl) {
				this.bgurl = bgurl;
			}

			public String getCatalogcode() {
				return catalogcode;
			}

			public void setCatalogcode(String catalogcode) {
				this.catalogcode = catalogcode;
			}

			public String getCatalogname() {
				return catalogname;
			}

			public void setCatalogname(String catalogname) {
				this.catalogname = catalogname;
			}

			public String getCataloglevel() {
				return cataloglevel;
			}

			public void setCataloglevel(String cataloglevel) {
				this.cataloglevel = cataloglevel;
			}

			public String getPcatalogcode() {
				return pcatalogcode;
			}

			public void setPcatalogcode(String pcatalogcode) {
				this.pcatalogcode = pcatalogcode;
			}
		}
	}
}
