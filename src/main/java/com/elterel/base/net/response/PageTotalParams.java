package com.elterel.base.net.response;

import java.util.List;

/**
 * A paged list response.
 */
public interface PageTotalParams<T> {

	String getPageTotal();

	List<T> getList();
}
