package com.lannezo.lang.exception;

/**
 * Language data could not be created or updated.
 */
public class CreateException extends Exception {
	public CreateException(String message, Throwable cause) {
		super(message, cause);
	}
}
