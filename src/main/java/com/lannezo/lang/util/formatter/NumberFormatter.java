/*
 * Parses locale-formatted numbers after stripping spaces and truncates any fraction: return class
 * Integer yields an int and any other class a long, so "1 234,9" in a comma-decimal locale becomes
 * 1234. Formatting uses toString.
 */
package com.lannezo.lang.util.formatter;

import com.lannezo.lang.exception.LocalizedFormatException;

import java.text.NumberFormat;

public class NumberFormatter extends Formatter {

	public NumberFormatter() {
	}

	public NumberFormatter(Class type) {
		returnClass = type;
	}

	public Object convertToObject(String target) throws LocalizedFormatException {
		target = preFormatNumber(target);
		NumberFormat formatter = NumberFormat.getInstance(locale);
		Number result = parseAndValidateParseError(target, formatter);
		if (Integer.class.isAssignableFrom(returnClass))
			return result.intValue();
		else
			return result.longValue();
	}

	public String convertToString(Object value) throws LocalizedFormatException {
		return value.toString();
	}
}
