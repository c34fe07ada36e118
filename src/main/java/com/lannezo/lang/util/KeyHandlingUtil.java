package com.lannezo.lang.util;

import com.lannezo.lang.data.admin.SearchKey;
import com.lannezo.lang.exception.CreateException;
import com.lannezo.lang.provider.dao.LanguageDAO;
import com.lannezo.lang.util.ioc.LangContainer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class KeyHandlingUtil {
	public final static int NONE = 1;
	public final static int SAVE = 2;
	public final static int LOG = 3;
	
	/**
	 * Stays NONE unless the property matches one of the three strings exactly; an absent or
	 * unrecognised value also means NONE.
	 */
	private static int keyHandling = NONE;

	/**
	 * Missing keys already logged, as locale and key.
	 */
	private static Set loggedKeys = Collections.synchronizedSet(new HashSet());
	
	static {
		String handling = LangProperty.getInstance().getPropertyValue(LangProperty.MISSING_KEY);
		if(LangProperty.MISSING_KEY_NONE.equals(handling)) {
			keyHandling = NONE;
		} else if(LangProperty.MISSING_KEY_SAVE.equals(handling)) {
			keyHandling = SAVE;
		} else if(LangProperty.MISSING_KEY_LOG.equals(handling)) {
			keyHandling = LOG;
		}
	}
	
	public static void setKeyHandling(int handling) {
		keyHandling = handling;
	}

	/**
	 * A key to save goes to the configured LanguageDAO. Any CreateException is swallowed here, so
	 * this overload never throws it to the caller.
	 */
	public static void handleMissingKey(String key, Locale locale) {
		try {
			SearchKey search = new SearchKey(locale);
			handleMissingKey(key, search,
					keyHandling == SAVE ? (LanguageDAO) LangContainer.getObject(LanguageDAO.class) : null);
		} catch (CreateException e) {
			// not handling here because we can't
		}
	}
	/**
	 * Handle a missing key.
	 */
	public static void handleMissingKey(String key, SearchKey search,
			LanguageDAO lang) throws CreateException {
		// A value set through setKeyHandling other than the three constants matches no branch and
		// does nothing, like NONE.
		if (keyHandling == NONE) {
			// don't do anything.
			return;
		}
		if (keyHandling == SAVE) {
			lang.createKey(key, search);
		} else if (keyHandling == LOG) {
			logKeyOnlyOnce(key, search);
		}
	}

	/**
	 * Catches Throwable as well, so logging a missing key never lets a failure reach the caller.
	 */
	private static void logKeyOnlyOnce(String key, SearchKey search) {
		try {
			// if the key already exists, then we don't need to write it out
			// to the log.
			if (!containsKeyLog(key, search)) {
				logKey(key, search);
			}
		} catch (Exception e) {
			// we just print the exception here because we don't want the thing
			// to fail.
			e.printStackTrace(System.err);
		} catch (Throwable th) {
			th.printStackTrace(System.err);
		}
	}
	private static boolean containsKeyLog(String key, SearchKey search) {
		return loggedKeys.contains(search.getLocale() + "." + key);
	}
	
	private static void logKey(String key, SearchKey search) {
		loggedKeys.add(search.getLocale() + "." + key);
		Logger.create(KeyHandlingUtil.class).info("Missing key '" + key + "' for locale " + search.getLocale());
	}
}
