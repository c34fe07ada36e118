package com.lannezo.lang.exception;

/**
 * Language data could not be searched or read.
 */
public class SearchException extends Exception {
	public SearchException(Throwable cause) {
		super(cause);
	}
}
