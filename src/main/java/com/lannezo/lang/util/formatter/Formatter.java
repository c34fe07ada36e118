/*
 * Converts between user-facing strings and typed values in the user's locale, with one concrete
 * subclass per kind of value. The static findFormatter overloads choose a subclass from a target
 * class. The Locale overloads switch the user profile's locale only while the formatter is built,
 * because each instance copies that locale into a field when it is created. Subclasses implement
 * convertToObject and convertToString using shared helpers that strip spaces, parse with a
 * ParsePosition and turn unconsumed input into a LocalizedFormatException.
 */
package com.lannezo.lang.util.formatter;

import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.provider.LanguageProvider;
import com.lannezo.lang.provider.UserLocalePreFormatterProvider;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.lang.util.formatter.objects.Currency;
import com.lannezo.lang.util.formatter.objects.DateTime;
import com.lannezo.lang.util.formatter.objects.Percentage;
import com.lannezo.lang.util.ioc.LangContainer;
import com.lannezo.lang.util.reflection.ReflectUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;

public abstract class Formatter {
	/**
	 * Read from the current user profile when the instance is constructed, so the instance keeps
	 * this locale even if the profile changes later.
	 */
	protected Locale locale = UserProfileUtil.getProfile().getLocale();

	protected String symbol = null;

	/**
	 * Class that callConstructor wraps results in and that preParseValue hands to the
	 * pre-formatter; null means no wrapping.
	 */
	protected Class returnClass = null;

	public static final Class STRING_CLASS = String.class;

	public static final Class DATETIME_CLASS = DateTime.class;

	public static final Class DATE_CLASS = Date.class;

	public static final Class DECIMAL_CLASS = Double.class;

	public static final Class BOOLEAN_CLASS = Boolean.class;

	public static final Class NUMBER_CLASS = Long.class;

	public static final Class PERCENTAGE_CLASS = Percentage.class;

	public static final Class CURRENCY_CLASS = Currency.class;

	/**
	 * Only date-like classes get special handling here; any other class, numbers included, falls
	 * back to a StringFormatter.
	 */
	public static Formatter findFormatter(Class aClass, int formatDateStyle, int formatTimeStyle) {
		if (DATETIME_CLASS.isAssignableFrom(aClass))
			return new DateTimeFormatter(DATETIME_CLASS, formatDateStyle, formatTimeStyle);
		else if (DATE_CLASS.isAssignableFrom(aClass))
			return new DateFormatter(DATE_CLASS, formatDateStyle);
		else
			return new StringFormatter();
	}

	public static Formatter findFormatter(Class aClass, int formatDateStyle) {
		if (DATETIME_CLASS.isAssignableFrom(aClass))
			return new DateTimeFormatter(DATETIME_CLASS, formatDateStyle);
		else if (DATE_CLASS.isAssignableFrom(aClass))
			return new DateFormatter(DATE_CLASS, formatDateStyle);
		else
			return new StringFormatter();
	}

	/**
	 * Branches are tried in order and the first assignable match wins. Primitive classes need
	 * their own tests because Double.class.isAssignableFrom(double.class) is false. For example
	 * int.class fails every earlier test and yields a NumberFormatter returning Integer.
	 */
	public static Formatter findFormatter(Class aClass) {
		if (DATETIME_CLASS.isAssignableFrom(aClass))
			return new DateTimeFormatter(DATETIME_CLASS);
		else if (PERCENTAGE_CLASS.isAssignableFrom(aClass))
			return new PercentageFormatter();
		else if (CURRENCY_CLASS.isAssignableFrom(aClass))
			return new CurrencyFormatter();
		else if (DATE_CLASS.isAssignableFrom(aClass))
			return new DateFormatter(DATE_CLASS);
		else if (DECIMAL_CLASS.isAssignableFrom(aClass))
			return new DecimalFormatter();
		else if (double.class.isAssignableFrom(aClass))
			return new DecimalFormatter();
		else if (BOOLEAN_CLASS.isAssignableFrom(aClass))
			return new BooleanFormatter();
		else if (boolean.class.isAssignableFrom(aClass))
			return new BooleanFormatter();
		else if (NUMBER_CLASS.isAssignableFrom(aClass))
			return new NumberFormatter(NUMBER_CLASS);
		else if (long.class.isAssignableFrom(aClass))
			return new NumberFormatter(NUMBER_CLASS);
		else if (Integer.class.isAssignableFrom(aClass))
			return new NumberFormatter(Integer.class);
		else if (int.class.isAssignableFrom(aClass))
			return new NumberFormatter(Integer.class);
		else
			return new StringFormatter();
	}

	/**
	 * Unlike the other overloads, any class that is not a DateTime gets a DateFormatter, never a
	 * StringFormatter.
	 */
	public static Formatter findFormatter(Class aClass, Locale locale, int formatDateStyle, int formatTimeStyle) {
		Locale oldlocale = null;
		try {
			oldlocale = UserProfileUtil.getProfile().getLocale();
			UserProfileUtil.getProfile().setLocale(locale);
			if (DATETIME_CLASS.isAssignableFrom(aClass))
				return new DateTimeFormatter(DATETIME_CLASS, formatDateStyle, formatTimeStyle);
			else
				return new DateFormatter(DATE_CLASS, formatDateStyle);
		} finally {
			// Runs even if construction throws, so the locale change lasts only while the
			// formatter is built.
			UserProfileUtil.getProfile().setLocale(oldlocale);
		}
	}

	public static Formatter findFormatter(Class aClass, Locale locale) {
		Locale oldlocale = null;
		try {
			oldlocale = UserProfileUtil.getProfile().getLocale();
			UserProfileUtil.getProfile().setLocale(locale);
			return findFormatter(aClass);
		} finally {
			UserProfileUtil.getProfile().setLocale(oldlocale);
		}
	}

	public abstract Object convertToObject(String target) throws LocalizedFormatException;

	public abstract String convertToString(Object value) throws LocalizedFormatException;

	/**
	 * Empty means null, "", the literal text "null", an empty object array, or an object array
	 * whose first element is null or an empty string. Primitive arrays are never empty, and only
	 * the first element is checked, so {null, "x"} counts as empty.
	 */
	public static boolean isEmptyValue(Object obj) {
		if (obj == null)
			return true;
		if (obj instanceof String && isEmptyString((String) obj))
			return true;
		Class type = obj.getClass();
		if (type.isArray()) {
			Class compType = type.getComponentType();
			if (compType.isPrimitive())
				return false;
			if (((Object[]) obj).length == 0)
				return true;
			if (((Object[]) obj)[0] == null)
				return true;
			else if (String.class.isAssignableFrom(compType))
				return isEmptyString(((String[]) obj)[0]);
		}
		return false;
	}

	/**
	 * Calls a public one-argument constructor of returnClass whose parameter type is exactly o's
	 * runtime class. If none exists or construction fails, o is returned unchanged.
	 */
	protected Object callConstructor(Object o) {
		if (returnClass != null) {
			try {
				Constructor ct = returnClass.getConstructor(new Class[] { o.getClass() });
				return ct.newInstance(new Object[] { o });
			} catch (Exception e) {
				return o;
			}
		}
		return o;
	}

	/**
	 * replaceFirst treats symbol as a regular expression, and only the first match is replaced.
	 */
	protected String replaceSymbol(String target, String replace) {
		if (symbol == null)
			return target;
		if (target.indexOf(symbol) != -1)
			return target.replaceFirst(symbol, replace);
		return target;
	}

	private static boolean isEmptyString(String s) {
		return s == null || s.equals("") || s.equals("null");
	}

	/**
	 * Converts first and then calls the setter for property name on to, so a conversion error
	 * stops the call before the setter runs.
	 */
	public void updateString(String name, Object value, Object to) throws IllegalAccessException,
			InvocationTargetException, NoSuchMethodException, ParseException, LocalizedFormatException {
		String realValue = convertToString(value);
		ReflectUtil.getInstance().invokeSetter(to, name, realValue);
	}

	public void updateObject(String name, String strValue, Object to) throws IllegalAccessException,
			InvocationTargetException, NoSuchMethodException, ParseException, LocalizedFormatException {
		Object realValue = convertToObject(strValue);
		ReflectUtil.getInstance().invokeSetter(to, name, realValue);
	}

	/**
	 * Removes every plain space, so grouped input such as "1 234" parses as 1234; other whitespace
	 * is kept.
	 */
	protected String preFormatNumber(String value) {
		return value.replaceAll(" ", "");
	}

	/**
	 * Requires the whole string to be consumed. NumberFormat.parse stops at the first unusable
	 * character, so "12a4" parses as 12 with index 2 and is rejected, while "abc" leaves error
	 * index 0.
	 */
	protected Number parseAndValidateParseError(String target, NumberFormat formatter)
			throws LocalizedFormatException {
		ParsePosition parsePosition = new ParsePosition(0);
		Number result = formatter.parse(target, parsePosition);
		if (hasParseError(result, target, parsePosition))
			return handleErrorsMessage(target, parsePosition);
		else
			return result;
	}

	/**
	 * handleErrorsMessage always throws, so result is returned only when the whole string parsed.
	 */
	protected Date parseAndValidateParseError(String target, DateFormat formatter) throws LocalizedFormatException {
		ParsePosition parsePosition = new ParsePosition(0);
		Date result = formatter.parse(target, parsePosition);
		if (hasParseError(result, target, parsePosition))
			handleErrorsMessage(target, parsePosition);
		return result;
	}

	/**
	 * Never returns normally. An error index inside the string names the offending character, e.g.
	 * 'a' at position 0 for "abc"; otherwise the message gives the stop position, e.g. 2 for
	 * "12a4".
	 */
	private Number handleErrorsMessage(String target, ParsePosition parsePosition) throws LocalizedFormatException {
		int errorIndex = parsePosition.getErrorIndex();
		int index = parsePosition.getIndex();
		if (errorIndex != -1 && errorIndex < target.length())
			throw new LocalizedFormatException("Illegal character: {0} at position: {1}.",
					Character.valueOf(target.charAt(errorIndex)), Integer.valueOf(errorIndex));
		else
			throw new LocalizedFormatException("Parser stopped at position: {0} for '{1}' ", Integer.valueOf(Math.max(index, errorIndex)), target);
	}

	/**
	 * Decided from the ParsePosition alone: an error index, or an index short of the string's end,
	 * counts as an error.
	 */
	private boolean hasParseError(Object result, String target, ParsePosition parsePosition) {
		return (parsePosition.getErrorIndex() != -1 || parsePosition.getIndex() != target.length());
	}

	/**
	 * For country SE both grouping separators become a plain space, the same character
	 * preFormatNumber strips. The formatter must be a DecimalFormat here.
	 */
	protected void fixFormattingForSpecialLocales(NumberFormat formatter) {
		if (locale.getCountry().equals("SE")) {
			DecimalFormat format = (DecimalFormat) formatter;
			DecimalFormatSymbols formatSymbols = format.getDecimalFormatSymbols();
			formatSymbols.setGroupingSeparator(' ');
			formatSymbols.setMonetaryGroupingSeparator(' ');
			format.setDecimalFormatSymbols(formatSymbols);
		}
	}

	/**
	 * Passes this instance's locale and return class, with the raw value, to the pre-formatter of
	 * the LanguageProvider singleton from LangContainer.
	 */
	public String preParseValue(String value) {
		LanguageProvider provider = (LanguageProvider) LangContainer.getObject(LanguageProvider.class);
		UserLocalePreFormatterProvider formatter = provider.getPreSystemFormatter();
		return formatter.format(locale, returnClass, value);
	}
}
