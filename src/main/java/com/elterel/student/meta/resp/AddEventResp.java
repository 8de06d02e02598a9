/*
 * Response whose body carries a single eventid String, read through getResponsebody, which returns
 * null while response_body is unset.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

public class AddEventResp extends ResponseData {

	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	public class Response_Body {

		public String eventid;
		
		public String getEventid() {
			return eventid;
		}

		public void setEventid(String eventid) {
			this.eventid = eventid;
		}
	}
}
