/*
 * Carries the points a user action earned: score and days as strings in response_body, which
 * callers parse before any counting.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 用户行为 (签到) 的积分
 */
public class UserActionResp extends ResponseData {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	public static class Response_Body {
		private String score;
		private String days;

		public String getScore() {
			return score;
		}

		public String getDays() {
			return days;
		}
	}
}
