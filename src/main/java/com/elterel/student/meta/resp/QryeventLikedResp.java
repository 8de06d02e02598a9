/*
 * Carries one page of users who liked an event, reusing ListEventResp's Liked element type so both
 * replies share one item class; paging code reads the total and the list through PageTotalParams.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 事件点赞列表; also the reply of likeevent (LikeEventResp).
 */
public class QryeventLikedResp extends ResponseData implements PageTotalParams<ListEventResp.Response_Body.Event.Liked> {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	/**
	 * Both overrides read response_body without a null check and need a reply that carried a body.
	 */
	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	@Override
	public List<ListEventResp.Response_Body.Event.Liked> getList() {
		return response_body.getLiked();
	}

	public static class Response_Body {
		private String total;
		private String pagenum;
		private List<ListEventResp.Response_Body.Event.Liked> liked;

		public String getTotal() {
			return total;
		}

		public List<ListEventResp.Response_Body.Event.Liked> getLiked() {
			return liked;
		}
	}
}
