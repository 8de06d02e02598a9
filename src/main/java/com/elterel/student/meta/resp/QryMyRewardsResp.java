package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 我的打赏
 */
public class QryMyRewardsResp extends ResponseData implements PageTotalParams<QryMyRewardsResp.Response_Body.Item> {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	@Override
	public List<QryMyRewardsResp.Response_Body.Item> getList() {
		return response_body.getList();
	}

	public static class Response_Body {
		private String total;
		private String pagenum;
		private List<Item> list;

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

		public List<Item> getList() {
			return list;
		}

		public void setList(List<Item> list) {
			this.list = list;
		}

		public static class Item {
			private String headurl;
			private String nickname;
			private String title;
			private String label;
			private String fee;
			private String type;
			private String typeurl;
			private String time;

			public String getHeadurl() {
				return headurl;
			}

			public void setHeadurl(String headurl) {
				this.headurl = headurl;
			}

			public String getNickname() {
				return nickname;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getLabel() {
				return label;
			}

			public void setLabel(String label) {
				this.label = label;
			}

			public String getFee() {
				return fee;
			}

			public void setFee(String fee) {
				this.fee = fee;
			}

			public String getType() {
				return type;
			}

			public void setType(String type) {
				this.type = type;
			}

			public String getTypeurl() {
				return typeurl;
			}

			public void setTypeurl(String typeurl) {
				this.typeurl = typeurl;
			}

			public String getTime() {
				return time;
			}

			public void setTime(String time) {
				this.time = time;
			}
		}
	}
}
