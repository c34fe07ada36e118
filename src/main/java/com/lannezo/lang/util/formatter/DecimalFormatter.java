package com.lannezo.lang.util.formatter;

import com.lannezo.lang.exception.LocalizedFormatException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * This formatter is used to convert between an object of Double class and a string.
 * string representation of number is based on current user locale.
 *
 */
public class DecimalFormatter extends Formatter {
    /**
     * Used only when formatting: values are rounded to two decimals with HALF_UP.
     */
    public static final int SCALE = 2;

    /**
     * This method is used to convert a string to an object of Double class.
     * String representation of number is based on current user locale.
     *
     * @param target string to be converted to a Double.
     *
     * @return converted Double object.
     *
     * @throws LocalizedFormatException Thrown if target has invalid value.
     */
    @Override
    public Object convertToObject(String target) throws LocalizedFormatException {
        target = preFormatNumber(target);

        // The locale decides the separators. For example, under a German locale "1.234,5" parses
        // to 1234.5.
        NumberFormat formatter = DecimalFormat.getInstance(locale);
        Number result = parseAndValidateParseError(target, formatter);

        return result.doubleValue();
    }

    /**
     * Walks the thousands grouping separators of the user entered number.
     * No error is reported for misplaced separators.
     * 
     * @param target The string being checked.
     * @param format The decimal format containing the user's current locale 
     * settings.
     */
    private void validateThousandSeparators(String target, 
                                              NumberFormat format)
                                    throws LocalizedFormatException {
                // The getDecimalFormatSymbols will change depending
                // on the User's Locale. 
                DecimalFormatSymbols localeSymbols = ((DecimalFormat)format).getDecimalFormatSymbols();
                int firstPos = 0;
                int secondPos = 0;
                do {
                        firstPos = target.indexOf(localeSymbols.getGroupingSeparator(), firstPos);
                        secondPos = target.indexOf(localeSymbols.getGroupingSeparator(), firstPos);
                }while (firstPos + 3 == secondPos);
        }

    /**
     * This method is used to convert an object of Double class to a string,
     * rounded to two decimals.
     * string representation of number is based on current user locale.
     *
     * @param value Double to be converted to string
     *
     * @return converted Double in string format, or "" for null.
     *
     * @throws LocalizedFormatException Thrown if value is not a Double.
     */
    @Override
    public String convertToString(Object value)
                           throws LocalizedFormatException {
        // Null gives "", whereas the other formatters return null.
        if (value == null) {
            return "";
        }

        // Only Double is accepted; Float, Integer and BigDecimal values are rejected with
        // LocalizedFormatException.
        if (value instanceof Double) {
            // new BigDecimal(double) keeps the exact binary value. For example, 2.675 is stored as
            // 2.67499999..., so HALF_UP gives 2.67, not 2.68.
            BigDecimal bigDecValue = new BigDecimal(((Double)value).
                                                    doubleValue());
            bigDecValue = bigDecValue.setScale(SCALE, BigDecimal.ROUND_HALF_UP);
            // NumberFormat drops trailing zeros by default, so with an English locale 1.50 prints
            // "1.5" and 1234.5 prints "1,234.5".
            return NumberFormat.getInstance(locale).format(bigDecValue.doubleValue());
        } else {
            throw new LocalizedFormatException("Not supported type for value: {0}",
                                      value);
        }
    }

    
}
