/*
 * Adds no fields; its constructor only calls the BaseRequestSimplify constructor.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 查询收费项目
 * 
 * 
 */
public class QryChargeItem extends BaseRequestSimplify {

	public QryChargeItem() {
		super();
	}

}
