/*
 * Writes a text input with a date-and-time value formatted for the user's locale. When the value
 * cannot be parsed as a DateTime, the input gets an empty value and the localized message follows
 * it.
 */
package com.lannezo.lang.web.tags;

import com.lannezo.lang.Lang;
import com.lannezo.lang.SystemFormatter;
import com.lannezo.lang.UserLocaleFormatter;
import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.util.formatter.objects.DateTime;

public class DateTimeInputTag extends AbstractInputTag {

    public String getValue() throws LocalizedFormatException {
        // An empty value gives "", so the input shows value="" without any parsing.
        return isEmptyValue() ? "" : UserLocaleFormatter.format(SystemFormatter.parse(DateTime.class, value));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lannezo.lang.web.tags.AbstractSimpleTag#printTag()
     */
    @Override
    protected void printTag() throws Exception {

        out.write("<input type=\"text\" ");
        appendAttributes();
        try {
            out.write(" value=\"");
            out.write(getValue());
            out.write("\"");
            out.write("/>");
        } catch (LocalizedFormatException e) {
            // getValue threw after the value's opening quote was written, so the quote is closed
            // here before the tag ends.
            out.write("\"");
            out.write(" />");
            out.write(Lang.getLocalizedMessage(e));
        }
    }

    /**
     * Sets the value of the object to use
     *
     * @param value
     */
    public void setValue(final Object value) {
        this.value = value;
    }

    /**
     * Sets the value of the string
     *
     * @param value
     */
    public void setValue(final String value) {
        this.value = value;
    }
}
