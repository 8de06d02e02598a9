/*
 * Carries one page of rewards a teacher received: each Item has the giver's headurl and nickname,
 * a desc and a time, and the PageTotalParams overrides pass the total and the list on for paging.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 老师收到的打赏
 */
public class TeacherRewardsResp extends ResponseData implements PageTotalParams<TeacherRewardsResp.Response_Body.Item> {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	/**
	 * Reads response_body without a null check, so it needs a reply that carried a body.
	 */
	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	@Override
	public List<TeacherRewardsResp.Response_Body.Item> getList() {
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
			private String desc;
			/**
			 * time is a string as received; parse it before sorting by it.
			 */
			private String time;

			public String getHeadurl() {
				return headurl;
			}

			public String getNickname() {
				return nickname;
			}

			public String getDesc() {
				return desc;
			}

			public String getTime() {
				return time;
			}
		}
	}
}
