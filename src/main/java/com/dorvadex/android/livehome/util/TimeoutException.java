/*
 * Unchecked exception, so callers throw it without declaring it; the message is optional.
 */
package com.dorvadex.android.livehome.util;

public class TimeoutException extends RuntimeException {
	private static final long serialVersionUID = -8078853655388692688L;

	public TimeoutException() {
	}

	public TimeoutException(String errMessage) {
		super(errMessage);
	}
}
