/*
 * Adds no fields to QryNearMum; its constructor only calls super().
 */
package com.elterel.student.meta.req;

/**
 * 附近医生
 * 
 * 
 */
public class QryNearDoctor extends QryNearMum {

	public QryNearDoctor() {
		super();
	}

}
