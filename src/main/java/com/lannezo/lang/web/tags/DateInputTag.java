/*
 * Writes a text input holding a date value formatted for the user's locale. When the value cannot
 * be parsed as a Date, the localized message follows the input instead.
 */
package com.lannezo.lang.web.tags;

import com.lannezo.lang.Lang;
import com.lannezo.lang.SystemFormatter;
import com.lannezo.lang.UserLocaleFormatter;
import com.lannezo.lang.exception.LocalizedFormatException;

import java.util.Date;

public class DateInputTag extends AbstractInputTag {

    public String getValue() throws LocalizedFormatException {
        // An empty value yields "", so the input gets value="" and no parsing is done.
        return isEmptyValue() ? "" : UserLocaleFormatter.format(SystemFormatter.parse(Date.class, value));
    }

    /**
     * Sets the value of the date object
     *
     * @param value
     */
    public void setValue(final Object value) {
        this.value = value;
    }

    public void setValue(final String value) {
        this.value = value;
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
            // getValue threw after the value's opening quote was written, so this closes that
            // quote before ending the tag.
            out.write("\"");
            out.write(" />");
            out.write(Lang.getLocalizedMessage(e));
        }

    }
}
