package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 关闭订单
 */
public class CloseOrderResp extends ResponseData {

}
