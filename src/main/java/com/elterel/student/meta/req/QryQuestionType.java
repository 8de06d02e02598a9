/*
 * Adds no fields; the explicit constructor just calls the BaseRequestSimplify constructor.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 问题分类查询
 * 
 * 
 */
public class QryQuestionType extends BaseRequestSimplify {

	public QryQuestionType() {
		super();
	}

}
