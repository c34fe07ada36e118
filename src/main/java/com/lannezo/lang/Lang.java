package com.lannezo.lang;

import com.lannezo.lang.exception.LanguageException;

/**
 * Basic functionality of Language framework.
 * 
 */
public class Lang {

	/** return translated message for given key
	 * @param key Key to find message for.
	 * @return Translated message.
	 */
	public static String getText(String key) {
		// A null key returns null without creating a service handler.
		if(key==null) {
			return null;
		}
		return handleSpecialChars(LangServiceHandler.getInstance().getText(key));
	}

	/** return translated and formatted message for given key.
	 * @param key Key to find message for.
	 * @param args Arguments to put in places of parameters of message.
	 * @return Translated message.
	 */
	public static String getText(String key, Object[] args) {
		if(key==null) {
			return null;
		}
		return handleSpecialChars(LangServiceHandler.getInstance().getText(key, args));
	}

	/**
	 * Translate message inside Exception
	 * 
	 * @param e
	 *            <code>LanguageException</code> which contains key to find and
	 *            arguments to apply
	 * @return translated and formatted message for key and arguments of given
	 *         exception
	 */
	public static String getLocalizedMessage(LanguageException e) {
		if (e == null) {
			return null;
		}
		// The exception message is used as the lookup key, and its args fill the message
		// parameters.
		return getText(e.getMessage(), e.getArgs());
	}

	/*
	 * Change '\n' to it's literal meaning '\\' + 'n'.
	 */
	private static String handleSpecialChars(String in) {
		// Each newline becomes a backslash followed by n, so "a" + newline + "b" comes back as
		// a\nb on one line. The replacement needs four backslashes because replaceAll treats a
		// backslash as an escape.
		if (in.indexOf("\n") != -1) {
			return in.replaceAll("\n", "\\\\n");
		}
		return in;
	}
}
