package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 学豆充值的微信预支付; discount lists the chosen action ids, each followed by a comma.
 */
public class WeChatPrePay extends BaseRequestSimplify {
	private String userid;
	private String fee;
	private String itemid;
	private String discount;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}
}
