/*
 * Converts between underscore-joined locale strings and Locale objects, reading the default first
 * from a system property, then from the module's configured properties.
 */
package com.lannezo.lang.util;

import java.util.Locale;

public class LangUtil {

	public static Locale getDefaultLocale() {
		
		String localeStr = System.getProperty(LangProperty.DEFAULT_LOCALE);
		if (localeStr == null) {
			localeStr = LangProperty.getInstance().getPropertyValue(
					LangProperty.DEFAULT_LOCALE);
		}

		return getLocale(localeStr); 
	}
	
	public static Locale getLocale(String localeStr) {

		if (localeStr.indexOf("_") == -1) {
			return new Locale(localeStr);
		}

		// For example "sv_SE" becomes language "sv", country "SE"; parts past the second are
		// dropped.
		String[] langStr = localeStr.split("_");

		return new Locale(langStr[0], langStr[1]);
	}

	public static String getLocaleStr(Locale locale) {
		String language = locale.getLanguage();
		String country = locale.getCountry();
		// A locale with no country gives the language alone, such as "en".
		if (!"".equals(country))
			return language + "_" + country;
		return language;
	}
}
