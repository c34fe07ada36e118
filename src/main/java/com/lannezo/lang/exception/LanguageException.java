/*
 * Contract for exceptions that expose a message together with the arguments that go with it.
 */
package com.lannezo.lang.exception;

public interface LanguageException {
	public String getMessage();
	public Object [] getArgs();
}
