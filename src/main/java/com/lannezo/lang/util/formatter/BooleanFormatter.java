package com.lannezo.lang.util.formatter;

import com.lannezo.lang.exception.LocalizedFormatException;

import java.util.Arrays;
import java.util.List;

/**
 * This formatter is used to convert between an object of Boolean class and a string.
 * A true value is rendered as "on", a false value as "".
 */
public class BooleanFormatter extends Formatter {
	
	/**
	 * Text for true value.
	 */
	public static final String STR_TRUE = "on";
	/**
	 * Text for false value.
	 */
	public static final String STR_FALSE = "";

	/**
	 * All of the possible string values that will return true.
	 */
	private static final List TRUE_VALUES;

	/**
	 * All of the possible string values that will return false.
	 */
	private static final List FALSE_VALUES;

	static {
		// Input is lowercased before lookup, so matching is case-insensitive through the lowercase
		// entries.
		TRUE_VALUES = Arrays.asList(new String[] { "yes", "true", STR_TRUE, "1",
				"enabled", "Y", "y" });
		FALSE_VALUES = Arrays.asList(new String[] { "no", "false",
				"off", "0", "disabled", "N", "n" });
	}	
	
	/**
	 * This method is used to convert a string to an object of Boolean class.
	 * The string is trimmed and lower cased before it is matched against the
	 * known true and false values.
	 * @param target string to be converted to a Boolean object.
	 * @return converted Boolean object, or null for an empty value.
	 * @throws LocalizedFormatException Thrown if field has invalid value.
	 */
	@Override
	public Object convertToObject(String target) throws LocalizedFormatException {
		// Empty input maps to null rather than to FALSE.
		if (isEmptyValue(target))
            return null;
		
		// For example, " TRUE " becomes "true" and gives TRUE; "maybe" matches neither list and
		// throws.
		target = target.trim().toLowerCase();
		if (TRUE_VALUES.contains(target)) {
			return Boolean.TRUE;
		}
		else if (FALSE_VALUES.contains(target)) {
			return Boolean.FALSE;
		}
		else {
			throw new LocalizedFormatException("Can not convert boolean value: {0}", target);
		}
	}
	
	/**
	 * This method is used to convert an object of Boolean class to a string.
	 * If the value is true then the string will be "on", else it will be "".
	 * @param value Boolean object to be converted to string
	 * @return converted Boolean in string format.
	 * @throws LocalizedFormatException Thrown if field has invalid value.
	 */
	@Override
	public String convertToString(Object value) throws LocalizedFormatException {
		if (value == null)
			return null;
		
		// A value that is not a Boolean fails with ClassCastException, not
		// LocalizedFormatException.
		boolean isTrue = ((Boolean)value).booleanValue();
		if (isTrue)
			return STR_TRUE;
		else
			return STR_FALSE;
	}
}
