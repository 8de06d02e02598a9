package com.elterel.base.net.request;

/**
 * A request that can be paged. SwipeRefreshFragment calls setCurrentPage(page, pageSize) before
 * each list request, with page starting at 1.
 */
public interface PageParams {

	void setCurrentPage(int pageNum, int pageSize);
}
