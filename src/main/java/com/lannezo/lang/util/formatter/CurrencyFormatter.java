package com.lannezo.lang.util.formatter;

import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.util.formatter.objects.Currency;

import java.text.NumberFormat;

/**
 * This formatter is used to convert between an object of Currency class and a string.
 *
 */
public class CurrencyFormatter extends Formatter {
    /**
     * Constructs a <code>CurrencyFormatter</code> object.
     *
     */
    public CurrencyFormatter() {
    }

    /**
     * Constructs a <code>CurrencyFormatter</code> object.
     *
     * @param currencyClass The Class object that formatter will convert to and from.
     */
    public CurrencyFormatter(Class currencyClass) {
        // returnClass and locale are inherited from Formatter.
        returnClass = currencyClass;
    }

    /**
     * This method is used to convert a string to an object of Currency class.
     *
     * @param target string to be converted to a Currency object.
     *
     * @return converted Currency object.
     *
     * @throws LocalizedFormatException Thrown if target has invalid value.
     */
    @Override
    public Object convertToObject(String target) throws LocalizedFormatException {
        // A new NumberFormat is built per call from the formatter's locale. The same locale fix-up
        // is applied when parsing and when formatting, so both directions use the same symbols.
        NumberFormat formatter =
            NumberFormat.getCurrencyInstance(locale);
        fixFormattingForSpecialLocales(formatter);
        Number result = parseAndValidateParseError(target, formatter);

        // The amount is held as a double, so any precision beyond a double's is lost.
        return new Currency(result.doubleValue());
    }

    /**
     * This method is used to convert a currency value to a string.
     *
     * @param value value to be converted to string
     *
     * @return converted value in string format.
     *
     * @throws LocalizedFormatException Thrown if field has invalid value.
     */
    @Override
    public String convertToString(Object value)
                           throws LocalizedFormatException {
        NumberFormat formatter = NumberFormat.getCurrencyInstance(locale);
        fixFormattingForSpecialLocales(formatter);

        // NumberFormat.format(Object) accepts only Number values; anything else throws
        // IllegalArgumentException.
        return formatter.format(value);
    }    
}
