/*
 * Lists the user's expired coupons by reusing MyCouponFragment with query status "2", and inherits
 * its paging, display and selection.
 */
package com.elterel.student.fragment.coupon;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.app.AppSession;
import com.elterel.student.meta.req.QryCoupon;

//已过期Fragment
public class StaleCouponFragment extends MyCouponFragment {

    @Override
    protected BaseRequest initPageRequest() {
        QryCoupon req = new QryCoupon();
        req.setPagenum("1");
        req.setPagesize("20");
        req.setUserid(AppSession.getUserid());
        req.setQrytype("7");
        req.setQrystatus("2");
        return req;
    }

}
