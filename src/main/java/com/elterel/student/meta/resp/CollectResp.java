package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

/**
 * 收藏
 */
public class CollectResp extends ResponseData {

}
