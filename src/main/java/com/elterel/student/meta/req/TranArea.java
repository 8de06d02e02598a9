/*
 * Carries latitude and longitude as strings for a coordinates-to-area request; neither is parsed
 * or range-checked here.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 经纬度转地区
 */
public class TranArea extends BaseRequestSimplify {
	private String latitude;
	private String longitude;

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
