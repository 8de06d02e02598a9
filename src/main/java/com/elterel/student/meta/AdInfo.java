/*
 * Declares read-only accessors for an ad's title, link and download link.
 */
package com.elterel.student.meta;

public interface AdInfo {

	String getTitle();

	String getUrl();

	String getDownloadUrl();
}
