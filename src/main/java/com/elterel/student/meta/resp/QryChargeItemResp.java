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

		public void setItems(List<Item> items) {
			this.items = items;
		}

		public List<Action> getActions() {
			return actions;
		}

		public void setActions(List<Action> actions) {
			this.actions = actions;
		}

		public static class Item {
			private String itemid;
			private String fee;
			private String beans;

			public String getItemid() {
				return itemid;
			}

			public void setItemid(String itemid) {
				this.itemid = itemid;
			}

			public String getFee() {
				return fee;
			}

			public void setFee(String fee) {
				this.fee = fee;
			}

			public String getBeans() {
				return beans;
			}

			public void setBeans(String beans) {
				this.beans = beans;
			}
		}

		public static class Action {
			private String id;
			private String name;
			private String desc;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getDesc() {
				return desc;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}
		}
	}
}
