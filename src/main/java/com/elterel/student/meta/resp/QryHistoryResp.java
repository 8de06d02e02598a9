/*
 * Holds a list of history messages, each with an id, type, content, sender id and type, picture
 * url, create time and a fromhuanxin flag.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 历史消息
 */
public class QryHistoryResp extends ResponseData {
	private Response_Body response_body;

	public static class Response_Body {
		private List<Data> data;

		/**
		 * msgtype "text", "picture" or "audio"; createtime in milliseconds; fromhuanxin marks a message kept by the IM client, found by msgid.
		 */
		public static class Data {
			private String msgid;
			private String msgtype;
			private String content;
			private String senderid;
			private String sendertype;
			private String headurl;
			private String createtime;
			/**
			 * A primitive boolean, so it reads false when it is not set.
			 */
			private boolean fromhuanxin;

			public String getMsgId() {
				return msgid;
			}

			public String getMsgtype() {
				return msgtype;
			}

			public String getContent() {
				return content;
			}

			public String getSenderid() {
				return senderid;
			}

			public String getSendertype() {
				return sendertype;
			}

			public String getHeadurl() {
				return headurl;
			}

			public String getCreatetime() {
				return createtime;
			}

			/**
			 * The only setter in Data, so createtime is the one field a caller can rewrite after
			 * the object exists.
			 */
			public void setCreatetime(String createtime) {
				this.createtime = createtime;
			}

			public boolean isFromHuanxin() {
				return fromhuanxin;
			}
		}
	}
}
