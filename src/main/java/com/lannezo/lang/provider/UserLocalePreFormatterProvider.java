/*
 * Hook that rewrites a string for a user locale and target type.
 */
package com.lannezo.lang.provider;

import java.util.Locale;

public interface UserLocalePreFormatterProvider {
	public String format(Locale userLocale,Class returnType,String value);

}
