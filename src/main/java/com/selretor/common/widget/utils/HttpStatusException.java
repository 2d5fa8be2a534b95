/*
 * Checked exception that holds only a detail message, passed on to Exception.
 */
package com.selretor.common.widget.utils;

public class HttpStatusException extends Exception {

	public HttpStatusException(String detailMessage) {
		super(detailMessage);
	}

}
