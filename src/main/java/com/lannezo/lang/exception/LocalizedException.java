/*
 * Checked exception that carries a message and optional arguments and exposes both through
 * LanguageException, so a caller can resolve them later.
 */
package com.lannezo.lang.exception;

public class LocalizedException extends Exception implements LanguageException {
	/**
	 * args stays null unless an argument constructor is used; getMessage returns this field, so
	 * the message is reported even where super received none.
	 */
	private String message;private Object [] args;
	public LocalizedException(String message) {
		this.message = message;
	}
	public LocalizedException(String message, Object ... args) {
		this.message = message;this.args=args;
	}	
	public LocalizedException(String message,Throwable cause) {
		super(message,cause);
		this.message = message;
	}	
	public LocalizedException(String message, Object [] args,Throwable cause) {
		super(message,cause);
		this.message = message;this.args=args;
	}	
	public String getMessage() {
		return this.message;
	}	
	public Object [] getArgs() {
		return this.args;
	}	
}
