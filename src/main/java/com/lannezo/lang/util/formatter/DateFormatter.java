package com.lannezo.lang.util.formatter;

import com.lannezo.lang.exception.LocalizedFormatException;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This formatter is used to convert between an object of Date class and a string.
 * String representation of date is based on current user locale.
 * 
 */
public class DateFormatter extends Formatter {
    /**
     * Default date format.
     */
    public static final int DEFAULT_DATEFORMAT = DateFormat.SHORT;
    /**
     * Built once from the locale in effect at construction. SimpleDateFormat keeps state while
     * parsing, so one instance must not be used by several threads at once.
     */
    private SimpleDateFormat shortFormat = null;

    /**
     * Constructs a <code>DateFormatter</code> object.
     * 
     */
    public DateFormatter() {
        // The cast relies on DateFormat returning a SimpleDateFormat for this locale.
        shortFormat =
                (SimpleDateFormat) DateFormat.getDateInstance(DEFAULT_DATEFORMAT,
                        locale);
    }

    /**
     * Constructs a <code>DateFormatter</code> object.
     * 
     * @param returnClass The Class object that defines the type of object returned.
     */
    public DateFormatter(Class returnClass) {
        this.returnClass = returnClass;
        shortFormat =
                (SimpleDateFormat) DateFormat.getDateInstance(DEFAULT_DATEFORMAT,
                        locale);
    }

    /**
     * Constructs a <code>DateFormatter</code> object.
     * 
     * @param dateClass The Class object that formatter will convert to and from.
     * @param formatDateStyle Format style for date fields.
     */
    public DateFormatter(Class dateClass, int formatDateStyle) {
        // formatDateStyle must be a DateFormat style constant such as SHORT or LONG; any other
        // value makes getDateInstance throw IllegalArgumentException.
        returnClass = dateClass;
        shortFormat =
                (SimpleDateFormat) DateFormat.getDateInstance(formatDateStyle,
                        locale);
    }

    /**
     * This method is used to convert a string to an object of Date class.
     * String representation of date is based on current user locale.
     * 
     * @param target string to be converted to a date.
     * @return converted date object, or null for an empty string.
     * @throws LocalizedFormatException Thrown if the target is not a date.
     */
    @Override
    public Object convertToObject(String target)
            throws LocalizedFormatException {
        // Null or "" gives null. Whitespace-only input is still parsed.
        if ((target != null) && !target.equals("")) {
            // Leniency stays at the DateFormat default, which is lenient, so out-of-range fields
            // such as month 13 roll over instead of failing.
            Date result = parseAndValidateParseError(target, shortFormat);
            return callConstructor(result);
        }

        return null;
    }

    /**
     * This method is used to convert between an object of Date to a string.
     * String representation of date is based on current user locale.
     * 
     * @param value Date object to be converted to string.
     * @return converted Date object in string format.
     */
    @Override
    public String convertToString(Object value) {
        if (value == null) {
            return null;
        }

        StringBuffer buf = new StringBuffer();
        // DateFormat.format accepts a Date, or a Number read as milliseconds; any other type
        // throws IllegalArgumentException.
        shortFormat.format(value, buf, new FieldPosition(0));

        return buf.toString();
    }
}
