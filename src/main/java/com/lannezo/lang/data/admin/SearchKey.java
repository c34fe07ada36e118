package com.lannezo.lang.data.admin;

import java.util.Locale;

/**
 * Key of database in specific <code>Locale</code>.
 * 
 */
public class SearchKey {

	public SearchKey() {
		// Default constructor
	}

	public SearchKey(Locale locale) {
		this.locale = locale;
	}

	/**
	 * This has no locale and both ids at 0, so isKey is true and it matches every entry.
	 */
	public static SearchKey findAll() {
		return new SearchKey();
	}

	/**
	 * <code>Locale</code> of search.
	 */
	private Locale locale;

	/**
	 * Id in locale table.
	 */
	private int localeId;

	/**
	 * Id in text table.
	 */
	private long customId;

	/**
	 * @return the locale
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * @param locale
	 *            the locale to set
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * @return the customId
	 */
	public long getCustomId() {
		return customId;
	}

	/**
	 * @param customId
	 *            the customId to set
	 */
	public void setCustomId(long customId) {
		this.customId = customId;
	}

	/**
	 * @return the localeId
	 */
	public int getLocaleId() {
		return localeId;
	}

	/**
	 * @param localeId
	 *            the localeId to set
	 */
	public void setLocaleId(int localeId) {
		this.localeId = localeId;
	}
	
	/**
	 * Clearing customId turns a custom-level key with a locale id into a locale-level key.
	 */
	public void resetCustom() {
		customId = 0;
	}

	/**
	 * There are three states: both ids 0 is key level, only localeId is locale level, and both ids
	 * is custom level. A customId with localeId 0 matches none of them.
	 */
	public boolean isCustom() {
		return customId != 0 && localeId != 0;
	}

	public boolean isLocale() {
		return (localeId != 0 && customId == 0);
	}

	public boolean isKey() {
		return localeId == 0 && customId == 0;
	}
}
