package com.lannezo.lang.util.formatter;

import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.util.formatter.objects.DateTime;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This formatter is used to convert between an object of DateTime class and a string.
 * String representation of date and time is based on current user locale.
 * 
 */
public class DateTimeFormatter extends DateFormatter {
    /**
     * Default time format.
     */
    public static final int DEFAULT_TIMEFORMAT = DateFormat.SHORT;
    private SimpleDateFormat shortFormat = null;

    /**
     * Constructs a <code>DateTimeFormatter</code> object.
     * 
     */
    public DateTimeFormatter() {
        // Both styles are SHORT by default; DEFAULT_DATEFORMAT is inherited.
        shortFormat =
                (SimpleDateFormat) DateFormat.getDateTimeInstance(DEFAULT_DATEFORMAT,
                        DEFAULT_TIMEFORMAT, locale);
    }

    /**
     * Constructs a <code>DateTimeFormatter</code> object.
     * 
     * @param datetimeClass The Class object that formatter will convert to and from.
     */
    public DateTimeFormatter(Class datetimeClass) {
        returnClass = datetimeClass;
        shortFormat =
                (SimpleDateFormat) DateFormat.getDateTimeInstance(DEFAULT_DATEFORMAT,
                        DEFAULT_TIMEFORMAT, locale);
    }

    /**
     * Constructs a <code>DateTimeFormatter</code> object.
     * 
     * @param datetimeClass The Class object that formatter will convert to and from.
     * @param formatDateStyle Format style for date fields.
     * @param formatTimeStyle Format style for time fields.
     */
    public DateTimeFormatter(Class datetimeClass, int formatDateStyle,
            int formatTimeStyle) {
        // Both styles must be DateFormat style constants; other values throw
        // IllegalArgumentException.
        returnClass = datetimeClass;
        shortFormat =
                (SimpleDateFormat) DateFormat.getDateTimeInstance(formatDateStyle,
                        formatTimeStyle, locale);
    }

    /**
     * Constructs a <code>DateTimeFormatter</code> object.
     * 
     * @param datetimeClass The Class object that formatter will convert to and from.
     * @param formatDateStyle Format style for date fields.
     */
    public DateTimeFormatter(Class datetimeClass, int formatDateStyle) {
        // Only the date style can be chosen here; the time style stays SHORT.
        returnClass = datetimeClass;
        shortFormat =
                (SimpleDateFormat) DateFormat.getDateTimeInstance(formatDateStyle,
                        DEFAULT_TIMEFORMAT, locale);
    }

    /**
     * This method is used to convert a string to an object of DateTime class.
     * String representation of date and time is based on current user locale.
     * 
     * @param target string to be converted to a DateTime.
     * @return converted DateTime object.
     * @throws LocalizedFormatException Thrown if the target is not a DateTime.
     */
    @Override
    public Object convertToObject(String target)
            throws LocalizedFormatException {
        // Parsing is strict, so a date such as 31 February fails instead of rolling over. The flag
        // is set on the shared format on every parse. Unlike DateFormatter, null or empty input is
        // not mapped to null and goes straight to the parse.
        shortFormat.setLenient(false);

        Date result = parseAndValidateParseError(target, shortFormat);

        // The parsed Date is wrapped in DateTime before it is converted to returnClass.
        return callConstructor(new DateTime(result));
    }

    /**
     * This method is used to convert between an object of DateTime to a string.
     * String representation of date and time is based on current user locale.
     * 
     * @param value DateTime object to be converted to string.
     * @return converted DateTime object in string format.
     */
    @Override
    public String convertToString(Object value) {
        if (value == null) {
            return null;
        }

        StringBuffer buf = new StringBuffer();
        shortFormat.format(value, buf, new FieldPosition(0));

        return buf.toString();
    }
}
