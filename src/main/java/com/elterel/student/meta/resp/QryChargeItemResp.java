/*
 * Returns two lists in one body. The first holds charge items, each an item id, fee and bean
 * count; the second holds actions, each an id, name and description. Nothing here ties an action
 * to an item.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

import java.util.List;

/**
 * 学豆充值项与优惠活动
 */
public class QryChargeItemResp extends ResponseData {
	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	public static class Response_Body {
		private List<Item> items;
		private List<Action> actions;

		public List<Item> getItems() {
			return items;
		}

		public List<Action> getActions() {
			return actions;
		}

		public static class Item {
			private String itemid;
			private String fee;
			private String beans;

			public String getItemid() {
				return itemid;
			}

			public String getFee() {
				return fee;
			}

			public String getBeans() {
				return beans;
			}
		}

		/**
		 * An action's id is what a recharge prepay request lists in its discount string, each id
		 * followed by a comma, so ids 3 and 5 become "3,5,".
		 */
		public static class Action {
			private String id;
			private String name;
			private String desc;

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getDesc() {
				return desc;
			}
		}
	}
}
