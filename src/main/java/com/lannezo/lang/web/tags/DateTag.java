/*
 * Prints a date in the user's locale with a DateFormat style, and prints nothing when the date is
 * empty.
 */
package com.lannezo.lang.web.tags;

import com.lannezo.lang.SystemFormatter;
import com.lannezo.lang.UserLocaleFormatter;
import com.lannezo.lang.exception.LocalizedFormatException;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

public class DateTag extends AbstractSimpleTag {

    private Object date;

    /**
     * -1 marks that no style was given; any other value is passed on as a DateFormat style such as
     * DateFormat.LONG.
     */
    private int dateStyle = -1;

    /*
     * (non-Javadoc)
     * 
     * @see com.lannezo.lang.web.tags.AbstractSimpleTag#printTag()
     */
    @Override
    protected void printTag() throws Exception {
        if (!isEmpty(date)) {
            // Without a style, the short form is used.
            if (dateStyle == -1) {
                printDate(date, DateFormat.SHORT);
            } else {
                printDate(date, dateStyle);
            }
        }
    }

    /**
     * Parses the object as a Date and writes it with the given style. A LocalizedFormatException
     * is not caught, so it reaches doStartTag as a JspException.
     */
    protected void printDate(final Object date, final int dateStyle) throws IOException, LocalizedFormatException {
        out.write(UserLocaleFormatter.format(SystemFormatter.parse(Date.class, date), dateStyle));
    }

    public void setDate(final Object date) {
        this.date = date;
    }

    public void setDateStyle(final int dateStyle) {
        this.dateStyle = dateStyle;
    }
}
