/*
 * Converts between percent text in the user's locale and Percentage values using the locale's
 * percent format, so "15%" parses to the fraction 0.15.
 */
package com.lannezo.lang.util.formatter;

import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.util.formatter.objects.Percentage;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class PercentageFormatter extends Formatter {
	public static final int PERCENTAGE_SCALE = 2;

	public Object convertToObject(String target) throws LocalizedFormatException {
		NumberFormat formatter = DecimalFormat.getPercentInstance(locale);
		fixFormattingForSpecialLocales(formatter);
		Number result = parseAndValidateParseError(target, formatter);
		// DecimalFormat yields a Long for whole results, e.g. "100%" gives 1.
		if (result instanceof Long)
			return new Percentage(result.longValue());
		else
			return new Percentage(result.doubleValue());
	}

	/**
	 * Expects a BigDecimal fraction and rounds it half up to two decimals before formatting, so
	 * 0.125 is formatted as 0.13, i.e. 13%.
	 */
	public String convertToString(Object value) throws LocalizedFormatException {
		BigDecimal bigDecValue = (BigDecimal) value;
		bigDecValue = bigDecValue.setScale(PERCENTAGE_SCALE, BigDecimal.ROUND_HALF_UP);
		NumberFormat formatter = DecimalFormat.getPercentInstance(locale);
		fixFormattingForSpecialLocales(formatter);
		return formatter.format(bigDecValue.doubleValue());
	}
}
