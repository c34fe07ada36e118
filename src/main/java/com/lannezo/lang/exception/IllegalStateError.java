package com.lannezo.lang.exception;

/**
 * The language framework is set up wrongly, or a method is not supported by the implementation.
 */
public class IllegalStateError extends RuntimeException {
	public IllegalStateError(String message) {
		super(message);
	}

	public IllegalStateError(String message, Throwable cause) {
		super(message, cause);
	}
}
