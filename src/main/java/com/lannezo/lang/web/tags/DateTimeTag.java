/*
 * Prints a date and time in the user's locale, choosing a DateFormat style for each part, and
 * writes nothing for an empty date.
 */
package com.lannezo.lang.web.tags;

import com.lannezo.lang.SystemFormatter;
import com.lannezo.lang.UserLocaleFormatter;
import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.util.formatter.objects.DateTime;

import java.io.IOException;
import java.text.DateFormat;

public class DateTimeTag extends AbstractSimpleTag {

    private Object date;

    /**
     * Both styles use -1 to mean not given; otherwise they hold DateFormat style values.
     */
    private int timeStyle = -1;

    private int dateStyle = -1;

    /*
     * (non-Javadoc)
     * 
     * @see com.lannezo.lang.web.tags.AbstractSimpleTag#printTag()
     */
    @Override
    protected void printTag() throws Exception {
        if (!isEmpty(date)) {
            if (dateStyle == -1 && timeStyle == -1) {
                // With neither style given, no styles are passed and the formatter's own default
                // form is used.
                out.write(UserLocaleFormatter.format(SystemFormatter.parse(DateTime.class, date)));
            } else if (dateStyle == -1 && timeStyle != -1) {
                // When only the time style is given, the date part falls back to DateFormat.SHORT.
                printDateTime(date, DateFormat.SHORT, timeStyle);
            } else if (dateStyle != -1 && timeStyle == -1) {
                // Likewise, dateStyle set to DateFormat.LONG with no time style prints a long date
                // and a short time.
                printDateTime(date, dateStyle, DateFormat.SHORT);
            } else if (dateStyle != -1 && timeStyle != -1) {
                printDateTime(date, dateStyle, timeStyle);
            }
        }
    }

    private void printDateTime(final Object date, final int dateStyle, final int timeStyle) throws IOException,
        LocalizedFormatException {
        // A LocalizedFormatException is not caught here, so it reaches doStartTag and becomes a
        // JspException.
        out.write(UserLocaleFormatter.format(
            SystemFormatter.parse(DateTime.class, date), dateStyle, timeStyle));
    }

    public void setDate(final Object date) {
        this.date = date;
    }

    public void setTimeStyle(final int timeStyle) {
        this.timeStyle = timeStyle;
    }

    public void setDateStyle(final int dateStyle) {
        this.dateStyle = dateStyle;
    }
}
