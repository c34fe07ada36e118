/*
 * Returns parsed strings unchanged and formats any value with toString.
 */
package com.lannezo.lang.util.formatter;

public class StringFormatter extends Formatter {
	public Object convertToObject(String target) {
		return target;
	}

	public String convertToString(Object value) {
		return value.toString();
	}
}
