/*
 * Declares no fields and no behaviour beyond calling the base constructor.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class QryRewardItems extends BaseRequestSimplify {

	public QryRewardItems() {
		super();
	}

}
