package com.lannezo.lang;

import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.provider.LanguageProvider;
import com.lannezo.lang.provider.SystemFormatterProvider;
import com.lannezo.lang.util.ioc.LangContainer;

/**
 * This class formats standard data types to and from String
 * depending on what data types are supported by the current
 * {@link  LanguageProvider}.
 *
 */
public class SystemFormatter {

	/**
	 * The provider is fetched from the container on every call. Conversion follows the provider's
	 * system formatter, not the user's locale.
	 */
	public static <T> T parse(Class<T> toClass, Object value) throws LocalizedFormatException {
		LanguageProvider provider = (LanguageProvider) LangContainer.getObject(LanguageProvider.class);
		SystemFormatterProvider systemFormatter = provider.getSystemFormatter();
		return systemFormatter.parse(toClass, value);
	}
	
	/**
	 * Same lookup as parse. Formatting uses the system formatter rather than the user locale.
	 */
	public static String format(Object value) throws LocalizedFormatException {
		LanguageProvider provider = (LanguageProvider) LangContainer.getObject(LanguageProvider.class);
		SystemFormatterProvider systemFormatter = provider.getSystemFormatter();
		return systemFormatter.format(value);
	}
}
