/*
 * Carries two area lists from an area query: arealist with AreaList entries, and specailarealist
 * with Specailarealist entries, which add a flag. The two outer getters reach straight into
 * response_body without a null check, so they need a reply that carried a body.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 地区查询
 */
public class QueryAreaResp extends ResponseData {
	private Response_Body response_body;

	public List<Response_Body.AreaList> getArealist() {
		return response_body.getArealist();
	}

	public List<Response_Body.Specailarealist> getSpecailarealist() {
		return response_body.getSpecailarealist();
	}

	public static class Response_Body {
		private List<AreaList> arealist;
		private List<Specailarealist> specailarealist;

		public List<AreaList> getArealist() {
			return arealist;
		}

		public List<Specailarealist> getSpecailarealist() {
			return specailarealist;
		}

		/**
		 * Also read back from the city table, column by column, so the names are the column names.
		 */
		public static class AreaList {
			/**
			 * All codes are strings; compare them with equals, not ==.
			 */
			private String areacode;
			private String areaname;
			private String areatype;
			private String parentcode;
			private String officialcode;
			private String phonetic;

			public String getAreacode() {
				return areacode;
			}

			public String getAreaname() {
				return areaname;
			}

			public String getAreatype() {
				return areatype;
			}

			public String getParentcode() {
				return parentcode;
			}

			public String getOfficialcode() {
				return officialcode;
			}

			public String getPhonetic() {
				return phonetic;
			}
		}

		/**
		 * Unlike AreaList it is Serializable and has setters for every field except flag, so an
		 * entry can be filled by hand and passed through an Intent or Bundle.
		 */
		public static class Specailarealist implements Serializable {
			/**
			 * Kept fixed so copies serialized earlier still read back after compatible field
			 * changes; changing it makes those copies fail to deserialize.
			 */
			private static final long serialVersionUID = 1L;

			private String areacode;
			private String areaname;
			private String areatype;
			private String parentcode;
			private String officialcode;
			private String phonetic;
			private String flag;

			public String getAreacode() {
				return areacode;
			}

			public void setAreacode(String areacode) {
				this.areacode = areacode;
			}

			public String getAreaname() {
				return areaname;
			}

			public void setAreaname(String areaname) {
				this.areaname = areaname;
			}

			public String getAreatype() {
				return areatype;
			}

			public void setAreatype(String areatype) {
				this.areatype = areatype;
			}

			public String getParentcode() {
				return parentcode;
			}

			public void setParentcode(String parentcode) {
				this.parentcode = parentcode;
			}

			public String getOfficialcode() {
				return officialcode;
			}

			public void setOfficialcode(String officialcode) {
				this.officialcode = officialcode;
			}

			public String getPhonetic() {
				return phonetic;
			}

			public void setPhonetic(String phonetic) {
				this.phonetic = phonetic;
			}

			/**
			 * Has no setter, so an entry built with new keeps flag null.
			 */
			public String getFlag() {
				return flag;
			}
		}
	}
}
