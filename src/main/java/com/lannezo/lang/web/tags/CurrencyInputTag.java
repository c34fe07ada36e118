/*
 * Writes a text input whose value is the given object parsed as a Currency and formatted for the
 * user's locale.
 */
package com.lannezo.lang.web.tags;

import com.lannezo.lang.Lang;
import com.lannezo.lang.SystemFormatter;
import com.lannezo.lang.UserLocaleFormatter;
import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.util.formatter.objects.Currency;

public class CurrencyInputTag extends AbstractInputTag {

    public void setValue(final Object value) {
        this.value = value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    /**
     * Prints the input; a value that cannot be formatted as currency gives an empty value and the localized error
     * @see com.lannezo.lang.web.tags.AbstractSimpleTag#printTag()
     */
    @Override
    protected void printTag() throws Exception {
        out.write("<input type=\"text\" ");
        appendAttributes();
        // An empty value gives an input with no value attribute at all.
        if (!isEmptyValue()) {
            try {
                out.write(" value=\""
                    + UserLocaleFormatter.format(SystemFormatter.parse(Currency.class, value)) + "\"");
                out.write("/>");
            } catch (LocalizedFormatException e) {
                // When formatting fails, the input still closes with an empty value, and the
                // localized error text follows it on the page.
                out.write(" value=\"\"");
                out.write("/>");
                out.write(Lang.getLocalizedMessage(e));
            }
        } else {
            out.write("/>");
        }

    }
}
