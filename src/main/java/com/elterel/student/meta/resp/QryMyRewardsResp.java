/*
 * Exposes one page of reward records and their total, both through PageTotalParams and through
 * getResponsebody. Each Item holds picture url, nickname, title, label, fee, type, typeurl and
 * time as read-only strings.
 */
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

	/**
	 * Hands back the body's own list, so getList() and getResponsebody().getList() return the same
	 * object.
	 */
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

		public List<Item> getList() {
			return list;
		}

		public static class Item {
			private String headurl;
			private String nickname;
			private String title;
			private String label;
			/**
			 * fee is a string, so it must be parsed before summing; a value such as "1.5" needs a
			 * decimal parse, not an integer one.
			 */
			private String fee;
			private String type;
			private String typeurl;
			private String time;

			public String getHeadurl() {
				return headurl;
			}

			public String getNickname() {
				return nickname;
			}

			public String getTitle() {
				return title;
			}

			public String getLabel() {
				return label;
			}

			public String getFee() {
				return fee;
			}

			public String getType() {
				return type;
			}

			public String getTypeurl() {
				return typeurl;
			}

			public String getTime() {
				return time;
			}
		}
	}
}
