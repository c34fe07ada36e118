package com.lannezo.lang;

import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.util.formatter.Formatter;

import java.util.Date;

/**
 * This class respects Locale set for a user hereby formatting
 * standard data types for display and parsing the application
 * user input from textual representation.<br>
 * For java.util.Date additional date and time styles can be given.
 */
public class UserLocaleFormatter {

	/**
	 * Parse String value to concrete data format.<br>
	 * <b>Before invoking generic converter, method <code>preParseValue(String)</code>
	 * to perform basic clean up is invoked to <code>Formatter</code> object
	 * returned!</b><br><br>
	 * Example:
	 * <pre><code>Formatter format = Formatter.findFormatter(toType);
	 * value = format.preParseValue(value);
	 * return (T) format.convertToObject(value);</code></pre>
	 * @param toType Type to format to
	 * @param value Value to format
	 * @return value in given type
	 * @throws LocalizedFormatException If no formatter could be found
	 */
	@SuppressWarnings("unchecked")
	public static <T> T parse(Class<T> toType, String value) throws LocalizedFormatException {
		// findFormatter throws LocalizedFormatException when no formatter exists for toType.
		Formatter format = Formatter.findFormatter(toType);
		// The clean-up must run before conversion, because convertToObject receives the cleaned
		// value.
		value = format.preParseValue(value);
		// This cast is unchecked. A formatter that returns another type surfaces as a
		// ClassCastException where the caller assigns the result.
		return (T) format.convertToObject(value);
	}
	
	/**
	 * Format set value to user locale textual representation.
	 * Example:
	 * <pre><code>Formatter format = Formatter.findFormatter(fromType);
	 * return format.convertToString(value);</code></pre>
	 * @param value Value to format
	 * @return value in textual representation
	 * @throws LocalizedFormatException If no formatter could be found. 
	 */
	public static String format(Object value) throws LocalizedFormatException {
		// The value must not be null, because getClass throws NullPointerException. The formatter
		// is chosen by the runtime class, so a subclass is looked up by its own class.
		Formatter format = Formatter.findFormatter(value.getClass());
		return format.convertToString(value);
	}
	
	/**
	 * Format java.util.Date with given date and time styles.
	 * Otherwise use method <code>format(Date, int)</code>
	 * for date style only.
	 * 
	 * @param value  Date object to represent to user.
	 * @param dateStyle Date style.
	 * @param timeStyle Time style.
	 * @return Formatted date.
	 */
	public static String format(Date value, int dateStyle, int timeStyle) throws LocalizedFormatException {
		// The styles are passed through to findFormatter. A null value throws NullPointerException
		// here.
		Formatter format = Formatter.findFormatter(value.getClass(), dateStyle, timeStyle);
		return format.convertToString(value);
	}
	
	/**
	 * Format java.util.Date for Date only.
	 * 
	 * @param value  Date object to represent to user.
	 * @param style Date style.
	 * @return Formatted date.
	 */
	public static String format(Date value, int style) throws LocalizedFormatException {
		// This has the same null rule. Only a date style is supplied.
		Formatter format = Formatter.findFormatter(value.getClass(), style);
		return format.convertToString(value);
	}
	
}
