/*
 * Builds the request header for a RequestParams from its opcode, the current time, and the session
 * token and id. It adds channel info that uses the same id as unit id, and fixed app and channel
 * values.
 */
package com.elterel.base.net.request;

import com.elterel.base.Session;
import com.elterel.base.util.DateUtil;

public class HeadParamsBase implements ReqHeadParams {

	@Override
	public Object processHeader(RequestParams requestParams) {
		RequestHeader head = new RequestHeader();
		head.setProcess_code(requestParams.getOpcode());
		head.setReq_time(DateUtil.getCurrent(DateUtil.FORMAT_YYYYMMDDHHMMSS));
		head.setToken(Session.getSessionToken());
		head.setApp_version("2.0");
		head.setUid(Session.getSessionImei());

		RequestHeader.Channelinfo channelInfo = new RequestHeader.Channelinfo();
		head.setChannelinfo(channelInfo);
		channelInfo.setUnitid(Session.getSessionImei());
		channelInfo.setChannelid("1");

		head.setAppid("cu");
		head.setTestflag("true");// 测试环境
		return head;
	}
}
