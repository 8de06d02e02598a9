/*
 * Carries the list of reward items from a reply: response_body holds one list, and each Item
 * exposes name, fee, type and typeurl as raw strings, so fee has to be parsed before any
 * arithmetic.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 打赏项
 */
public class QryRewardItemsResp extends ResponseData {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	public static class Response_Body {
		private List<Item> list;

		public List<Item> getList() {
			return list;
		}

		public static class Item {
			private String name;
			private String fee;
			private String type;
			private String typeurl;

			public String getName() {
				return name;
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
		}
	}
}
