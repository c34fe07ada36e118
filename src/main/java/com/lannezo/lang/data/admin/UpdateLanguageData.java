/*
 * Carries one create or update request for a translation entry: a LanguageData payload, a type
 * code saying whether the key, a locale text or a customer text changes, plus locale, locale id
 * and an optional file path. The constructors and newInstance factories build the payload.
 * LangServiceHandler then sets the admin locale through setLocale before passing the object to the
 * provider. keyEquals compares the stored locale id and the payload's custom id with a SearchKey,
 * so localeId must be set before matching.
 */
package com.lannezo.lang.data.admin;

import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.provider.LangConstants;
import com.lannezo.lang.util.ioc.LangContainer;

import java.util.Locale;

/**
 * Data for creating/updating languagedata.
 * 
 */
public class UpdateLanguageData {
	/**
	 * Type codes for the request. The type defaults to KEY, so an object built with the
	 * no-argument constructor updates the key unless setType is called, as LangAdmin.create does
	 * with LOCALE_TEXT.
	 */
	public static final int KEY = 0;
	public static final int LOCALE_TEXT = 1;
	public static final int CUSTOM_TEXT = 2;

	/**
	 * Shared lookup used only by the locale-only factory to turn a Locale into its locale id; it
	 * is resolved once, when the class loads.
	 */
	private static final LangConstants CONST = (LangConstants) LangContainer
			.getObject(LangConstants.class);

	private int type = KEY;
	private LanguageData data;
	private Locale locale;
	private int localeId;
	private String filePath = null;

	public UpdateLanguageData() {

	}

	public UpdateLanguageData(LanguageData data, int type) {
		this.data = data;
		this.type = type;
	}

	public UpdateLanguageData(long langid, int type, Integer status) {
		this.type = type;
		this.data = new LanguageData();
		this.data.setId(langid);
		this.data.setStatus(status);
	}

	public UpdateLanguageData(long langid, int type, String text, Integer status) {
		this.type = type;
		this.data = new LanguageData();
		this.data.setId(langid);
		// A customer text is stored in customText and the text field is left unset; KEY and
		// LOCALE_TEXT both store the text field.
		if (type == CUSTOM_TEXT) {
			this.data.setCustomText(text);
		} else {
			this.data.setText(text);
		}
		this.data.setStatus(status);
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the data
	 */
	public LanguageData getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(LanguageData data) {
		this.data = data;
	}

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
	 * Return path where key is used from.
	 * @return file path
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * Set key path.
	 * @param filePath file path
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Check if current LanguageData belongs to search key.
	 * @param search <code>SearchKey</code>
	 * @return boolean if matches or not
	 */
	public boolean keyEquals(SearchKey search) {
		// Checks follow the SearchKey predicates. Zero locale and custom ids match everything, and
		// a locale id alone matches by locale. When both ids are set, both must match, and a
		// custom id with a zero locale id matches nothing. Example: a search with localeId 3 and
		// customId 0 against a stored localeId of 3 returns true.
		if (search.isKey()) {
			return true;
		}
		if (search.isLocale()) {
			return search.getLocaleId() == localeId;
		}
		if (search.isCustom()) {
			return search.getLocaleId() == localeId
					&& search.getCustomId() == this.getData()
							.getCustomId();
		}
		return false;
	}

	public static UpdateLanguageData newInstance(long langid, String key,
			Integer status) {
		LanguageData data = new LanguageData();
		data.setId(langid);
		data.setKey(key);
		data.setModule("WMSCore");
		data.setStatus(status);
		UpdateLanguageData ldata = new UpdateLanguageData(data,
				UpdateLanguageData.KEY);
		return ldata;
	}

	/**
	 * Derives the locale id from the Locale through the shared constants, while the next overload
	 * takes the id as given with no lookup.
	 */
	public static UpdateLanguageData newInstance(long langid, String key,
			String text, Locale locale, Integer status) {
		LanguageData data = new LanguageData();
		data.setId(langid);
		data.setKey(key);
		data.setText(text);
		data.setModule("WMSCore");
		data.setStatus(status);
		data.setLocale(locale);
		UpdateLanguageData ldata = new UpdateLanguageData(data,
				UpdateLanguageData.LOCALE_TEXT);
		ldata.setLocaleId(CONST.getLanguage(locale).getId());
		return ldata;
	}

	public static UpdateLanguageData newInstance(long langid, String key,
			String text, Locale locale, int localeId, Integer status) {
		LanguageData data = new LanguageData();
		data.setId(langid);
		data.setKey(key);
		data.setText(text);
		data.setModule("WMSCore");
		data.setStatus(status);
		data.setLocale(locale);
		UpdateLanguageData ldata = new UpdateLanguageData(data,
				UpdateLanguageData.LOCALE_TEXT);
		ldata.setLocaleId(localeId);
		return ldata;
	}

	/**
	 * Builds a CUSTOM_TEXT request that holds both the base text and the customer text; its custom
	 * id is what keyEquals compares against a custom SearchKey.
	 */
	public static UpdateLanguageData newInstance(long data_id, long customId,
			String key, String text, String customtext, Locale locale,
			int localeId, Integer status) {
		LanguageData data = new LanguageData();
		data.setId(data_id);
		data.setCustomId(customId);
		data.setKey(key);
		data.setText(text);
		data.setCustomText(customtext);
		data.setModule("WMSCore");
		data.setStatus(status);
		data.setLocale(locale);
		UpdateLanguageData ldata = new UpdateLanguageData(data,
				UpdateLanguageData.CUSTOM_TEXT);
		ldata.setLocaleId(localeId);
		return ldata;
	}

}
