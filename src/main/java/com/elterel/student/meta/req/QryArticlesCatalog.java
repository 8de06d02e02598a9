/*
 * Request parameters for a catalog query: qrytype picks the query and pcatalog names the parent
 * catalog whose entries are listed.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 文章目录查询; pcatalog "-1" asks for the top level.
 */
public class QryArticlesCatalog extends BaseRequestSimplify {
	private String qrytype;
	private String pcatalog;

	public void setQrytype(String qrytype) {
		this.qrytype = qrytype;
	}

	public void setPcatalog(String pcatalog) {
		this.pcatalog = pcatalog;
	}
}
