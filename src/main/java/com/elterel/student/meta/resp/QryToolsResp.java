/*
 * Carries one page of home-screen tools: response_body holds total, pagenum and the ToolsBean
 * list, and the two PageTotalParams methods hand the total and the list to paging code without
 * exposing the body itself.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 首页工具
 */
public class QryToolsResp extends ResponseData implements PageTotalParams<QryToolsResp.Response_Body.ToolsBean> {
	private Response_Body response_body;

	/**
	 * Reads response_body without a null check, so it needs a reply that carried a body; the total
	 * stays a string.
	 */
	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	/**
	 * Returns the body's tools list as is, null included, under the same body requirement as
	 * getPageTotal.
	 */
	@Override
	public List<QryToolsResp.Response_Body.ToolsBean> getList() {
		return response_body.getTools();
	}

	public static class Response_Body {
		private String total;
		private String pagenum;
		private List<ToolsBean> tools;

		public String getTotal() {
			return total;
		}

		public List<ToolsBean> getTools() {
			return tools;
		}

		/**
		 * tooltype "1" opens a screen of the app (picked by localflag), any other value the serviceurl page.
		 */
		public static class ToolsBean {
			private String title;
			private String coverurl;
			private String tooltype;
			private String localflag;
			private String serviceurl;

			public String getTitle() {
				return title;
			}

			public String getCoverurl() {
				return coverurl;
			}

			public String getTooltype() {
				return tooltype;
			}

			public String getLocalflag() {
				return localflag;
			}

			public String getServiceurl() {
				return serviceurl;
			}
		}
	}
}
