/*
 * Declares nothing beyond QryNearMum; the constructor just calls super().
 */
package com.elterel.student.meta.req;

/**
 * 附近医院
 * 
 * 
 */
public class QryNearHospital extends QryNearMum {

	public QryNearHospital() {
		super();
	}

}
