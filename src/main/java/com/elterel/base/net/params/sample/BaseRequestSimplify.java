/*
 * Request of type REQ_SIMPLITY that is a PageParams in name only: setCurrentPage leaves it
 * unchanged.
 */
package com.elterel.base.net.params.sample;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.net.request.PageParams;

public class BaseRequestSimplify extends BaseRequest implements PageParams {
    @Override
    public int getReqType() {
        return REQ_SIMPLITY;
    }

    @Override
    public void setCurrentPage(int size, int currPage) {

    }
}
