/*
 * Builds the request header sent with each API call by supplying RequestParams with a header
 * filled from the current Session and fixed app values; getReqContent on an instance yields the
 * string that RequestHelper posts.
 */
package com.elterel.student.meta;

import com.elterel.base.Session;
import com.elterel.base.net.request.HeadParamsBase;
import com.elterel.base.net.request.RequestHeader;
import com.elterel.base.net.request.RequestParams;
import com.elterel.base.util.DateUtil;

public class MyRequestParams extends RequestParams {

    public MyRequestParams(Object requestBean) {
        super(requestBean);
    }

    @Override
    protected RequestHeader processCrmHeader() {
        // A fresh inner helper and header are made on every call, so token and device id are read
        // at the moment the request content is built.
        return (RequestHeader) (new MyHeadParamsBase()).processHeader(this);
    }

    private class MyHeadParamsBase extends HeadParamsBase {
        @Override
        public Object processHeader(RequestParams requestParams) {
            RequestHeader header = new RequestHeader();
            header.setProcess_code(requestParams.getOpcode());
            header.setReq_time(DateUtil.getCurrent(DateUtil.FORMAT_YYYYMMDDHHMMSS));
            header.setToken(Session.getSessionToken());
            // substring(1, 4) of "V1.1" takes characters 1 to 3 and yields "1.1".
            header.setVersion("V1.1".substring(1, 4));
            header.setUid(Session.getSessionImei());

            // Both uid and unitid hold the session IMEI, and the channel id is fixed at "1".
            RequestHeader.Channelinfo channelinfo = new RequestHeader.Channelinfo();
            header.setChannelinfo(channelinfo);
            channelinfo.setUnitid(Session.getSessionImei());
            channelinfo.setChannelid("1");

            header.setAppid("bl");
            return header;
        }
    }
}
