package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 首页工具
 */
public class QryToolsResp extends ResponseData implements PageTotalParams<QryToolsResp.Response_Body.ToolsBean> {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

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

		public void setTotal(String total) {
			this.total = total;
		}

		public String getPagenum() {
			return pagenum;
		}

		public void setPagenum(String pagenum) {
			this.pagenum = pagenum;
		}

		public List<ToolsBean> getTools() {
			return tools;
		}

		public void setTools(List<ToolsBean> tools) {
			this.tools = tools;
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

			public void setTitle(String title) {
				this.title = title;
			}

			public String getCoverurl() {
				return coverurl;
			}

			public void setCoverurl(String coverurl) {
				this.coverurl = coverurl;
			}

			public String getTooltype() {
				return tooltype;
			}

			public void setTooltype(String tooltype) {
				this.tooltype = tooltype;
			}

			public String getLocalflag() {
				return localflag;
			}

			public void setLocalflag(String localflag) {
				this.localflag = localflag;
			}

			public String getServiceurl() {
				return serviceurl;
			}

			public void setServiceurl(String serviceurl) {
				this.serviceurl = serviceurl;
			}
		}
	}
}
