/*
 * A paged list fragment that uses "my_remind" as its cache key and supplies no request, because
 * initPageRequest returns null.
 */
package com.elterel.student.fragment.my;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.base.fragment.BasePageListFragment;

public class MyRemindFragment extends BasePageListFragment {
    @Override
    public String getCacheKey() {
        return "my_remind";
    }

    @Override
    protected BaseRequest initPageRequest() {
        return null;
    }
}
