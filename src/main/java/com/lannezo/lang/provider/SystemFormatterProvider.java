/*
 * Contract for converting a value to a requested type and rendering values as text, failing with
 * LocalizedFormatException.
 */
package com.lannezo.lang.provider;

import com.lannezo.lang.exception.LocalizedFormatException;

public interface SystemFormatterProvider {
	public <T> T parse(Class<T> toClass, Object value) throws LocalizedFormatException;
  public String format(Object value) throws LocalizedFormatException;
}
