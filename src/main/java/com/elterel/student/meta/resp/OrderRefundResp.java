package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 退款
 */
public class OrderRefundResp extends ResponseData {

}
