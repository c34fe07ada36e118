package com.lannezo.lang.util;

import com.lannezo.lang.LangServiceHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Utility class
 */
public class MessageUtil {

	/**
	 * Cache the formats for reuse
	 */
	private static HashMap formats = new HashMap();
	
	/**
	 * Generate message
	 * @param key message key
	 * @param args message arguments
	 * @return formatted message
	 */
	public static String formatMessage(String key, Object[] args) {
		// The locale and the text both come from the current service handler.
		LangServiceHandler service = LangServiceHandler.getInstance();
		return formatMessage(service, key, args);
	}
	
	/**
	 * Generate message
	 * @param service service
	 * @param key message key
	 * @param args message arguments
	 * @return formatted message
	 */
	public static String formatMessage(LangServiceHandler service, String key, Object[] args) {
		return formatMessage(service.getLocale(), key, service.getText(key), args);
	}	
	
	/**
	 * Generate message, making use of the internal format cache.
	 * @param locale locale for format
	 * @param key message key
	 * @param text message value
	 * @param args message arguments
	 * @return formatted message
	 */
	public static String formatMessage(Locale locale, String key, String text, Object[] args) {
		MessageFormat format = null;
		// The cache key is the locale and the text joined by a dot, for example "sv_SE.Hej {0}", so
		// a changed text or a customer's own text gets a format of its own. A null locale gives
		// ".Hej {0}".
		String formatKey = messageKey(locale, text);
		synchronized (formats) {
			format = (MessageFormat) formats.get(formatKey);
			if (format == null) {
				format = new MessageFormat(escape(text), locale);
				formats.put(formatKey, format);
			}
		}
		// A MessageFormat, with its number and date formats, serves one thread at a time.
		synchronized (format) {
			return format.format(args);
		}
	}

	/**
	 * Compute the locale portion of the locale-specific message format key.
	 *
	 */
	protected static String localeKey(Locale locale) {
		return (locale == null) ? "" : locale.toString();
	}

	/**
	 * Compute the hash key for this locale and message key.
	 *
	 */
	protected static String messageKey(Locale locale, String key) {
		return localeKey(locale) + "." + key;
	}

	/**
	 * Every apostrophe is doubled so that MessageFormat prints it literally; "don't {0}" becomes
	 * "don''t {0}". As a result, quoting cannot be used in message texts. Null is returned
	 * unchanged.
	 */
	protected static String escape(String string) {
		if ((string == null) || (string.indexOf('\'') < 0)) {
			return string;
		}

		int n = string.length();
		StringBuffer sb = new StringBuffer(n);

		for (int i = 0; i < n; i++) {
			char ch = string.charAt(i);

			if (ch == '\'') {
				sb.append('\'');
			}

			sb.append(ch);
		}

		return sb.toString();
	}


}
