/*
 * Writes a value as a currency in the user's locale. It writes nothing when the value is empty,
 * and the localized error message instead when the value cannot be formatted.
 */
package com.lannezo.lang.web.tags;

import com.lannezo.lang.Lang;
import com.lannezo.lang.SystemFormatter;
import com.lannezo.lang.UserLocaleFormatter;
import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.util.formatter.objects.Currency;

public class CurrencyTag extends AbstractSimpleTag {

    private Object value;

    public void setValue(final Object value) {
        this.value = value;
    }

    @Override
    protected void printTag() throws Exception {
        if (!isEmpty(value)) {
            try {
                out.write(UserLocaleFormatter.format(SystemFormatter.parse(Currency.class, value)));
            } catch (LocalizedFormatException e) {
                // Only LocalizedFormatException is caught here; other failures reach doStartTag
                // and become a JspException.
                out.write(Lang.getLocalizedMessage(e));
            }
        }
    }
}
