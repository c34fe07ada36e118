package com.lannezo.lang;

import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.data.admin.CustomerSearchData;
import com.lannezo.lang.data.admin.KeySearchData;
import com.lannezo.lang.data.admin.SupportedLocale;
import com.lannezo.lang.data.admin.TextSearchData;
import com.lannezo.lang.data.admin.UpdateLanguageData;
import com.lannezo.lang.exception.CreateException;
import com.lannezo.lang.exception.SearchException;
import com.lannezo.lang.provider.LangConstants;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.lang.util.ioc.LangContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * Basic administration functionality of language framework.
 * 
 */
public class LangAdmin extends Lang {
	
	/**
	 * This is looked up from the container once, when the class is first loaded, and shared by all
	 * calls.
	 */
	private static LangConstants langConstants = (LangConstants) LangContainer.getObject(LangConstants.class);

	/**
	 * Update data for <code>key</code>.
	 * 
	 * @param langid
	 *            Id of language data.
	 * @param status
	 *            New status of translation.
	 * @throws CreateException 
	 */
	public static void updateKey(long langid, String status) throws CreateException {
			// The status must be decimal integer text. new Integer throws NumberFormatException
			// before any update is sent. The handler fills in the admin locale.
			LangServiceHandler.getInstance().update(new UpdateLanguageData(langid, UpdateLanguageData.KEY, new Integer(status)));
	}
	
	/**
	 * Update data for <code>key</code>.
	 * 
	 * @param langid
	 *            Id of language data.
	 * @param status
	 *            New status of translation.
	 * @param filePath Path containing key.
	 * @throws CreateException 
	 */
	public static void updateKey(long langid, String status, String filePath) throws CreateException {
			// Same parsing rule as the two-argument overload. The file path must be attached
			// before update is called, because the data is handed over in that call.
			UpdateLanguageData data = new UpdateLanguageData(langid, UpdateLanguageData.KEY, new Integer(status));
			data.setFilePath(filePath);
			LangServiceHandler.getInstance().update(data);
	}

	/**
	 * Create new key with specified text.
	 * @param key new key.
	 * @param text text to associate with key.
	 * @throws CreateException 
	 */
	public static void create(String key, String text) throws CreateException {
		// A new key is sent as LOCALE_TEXT with no id and status UNTRANSLATED_UNAPPROVED. Its
		// locale comes from the admin profile when the handler creates it.
		UpdateLanguageData updatedata = new UpdateLanguageData();
		LanguageData data = new LanguageData();
		data.setKey(key);
		data.setText(text);
		data.setStatus(LanguageData.UNTRANSLATED_UNAPPROVED);
		updatedata.setType(UpdateLanguageData.LOCALE_TEXT);
		updatedata.setData(data);
		LangServiceHandler.getInstance().create(updatedata);
	}

	/**
	 * Update locale <code>text</code>
	 * 
	 * @param langid
	 *            Id of language data.
	 * @param text
	 *            New text.
	 * @param status
	 *            New status of translation.
	 * @throws CreateException 
	 */
	public static void updateText(long langid, String text, String status) throws CreateException {
		// With LOCALE_TEXT the text goes into the data's plain text field, not its custom text.
		LangServiceHandler.getInstance().update(new UpdateLanguageData(langid, UpdateLanguageData.LOCALE_TEXT, text, new Integer(status)));
	}

	/**
	 * Update custom <code>text</code> for specific customer.
	 * 
	 * @param langid
	 *            Id of language data.
	 * @param text
	 *            New text.
	 * @param status
	 *            New status of translation.
	 * @throws CreateException 
	 */
	public static void updateCustomText(long langid, String text, String status) throws CreateException {
		// CUSTOM_TEXT makes UpdateLanguageData store the text as custom text. The status must
		// parse as an integer.
		LangServiceHandler.getInstance().update(new UpdateLanguageData(langid, UpdateLanguageData.CUSTOM_TEXT, text, new Integer(status)));
	}

	/**
	 * Search all similar keys for <code>key</code>
	 * 
	 * @param key
	 *            Key to search similar to.
	 * @return Find all similar keys.
	 */
	public static Collection getSimilarity(String key) {
		// A null key yields a new empty list rather than null, so callers can iterate the result
		// unchecked.
		if(key==null) {
			return new ArrayList();
		}
		return LangServiceHandler.getInstance().getSimilarity(key);
	}

	/**
	 * Search all translations of <code>key</code>
	 * 
	 * @param key
	 *            Key to search translations for.
	 * @return Find all textual translations.
	 */
	public static Collection getTranslations(String key) {
		// Same null rule as getSimilarity: an empty list, never null, for a null key.
		if(key==null) {
			return new ArrayList();
		}
		return LangServiceHandler.getInstance().findTranslations(key);
	}

	/**
	 * Get <code>LanguageData</code> for <code>key</code>
	 * 
	 * @param key
	 * @return Data regarding key
	 */
	public static LanguageData getKeyLanguageData(String key) {
		// This lookup ignores the profile and uses SearchKey.findAll, a key-level search with no
		// locale or custom id.
		return LangServiceHandler.getInstance().getKeyLanguageData(key);
	}

	/**
	 * Search <code>LanguageData</code> based on parameters.
	 * 
	 * @param searchdata
	 *            Data that translation should be similar to.
	 * @return Matches of search
	 * @throws SearchException 
	 */
	public static Collection search(KeySearchData searchdata) throws SearchException {
		// A null search returns an empty list. A SearchException can only come from the handler.
		if(searchdata==null) {
			return new ArrayList();
		}
		return LangServiceHandler.getInstance().searchKey(searchdata);
	}

	/**
	 * Search <code>LanguageData</code> based on parameters.
	 * 
	 * @param searchdata
	 *            Data that translation should be similar to.
	 * @return Matches of search
	 * @throws SearchException 
	 */
	public static Collection search(TextSearchData searchdata) throws SearchException {
		if(searchdata==null) {
			return new ArrayList();
		}
		return LangServiceHandler.getInstance().searchText(searchdata);
	}

	/**
	 * Search <code>LanguageData</code> based on parameters.
	 * 
	 * @param searchdata
	 *            Data that translation should be similar to.
	 * @return Matches of search
	 * @throws SearchException 
	 */
	public static Collection search(CustomerSearchData searchdata) throws SearchException {
		if(searchdata==null) {
			return new ArrayList();
		}
		return LangServiceHandler.getInstance().searchCustomer(searchdata);
	}

	/**
	 * Return supported languages.
	 * 
	 * @return Collection of supported languages.
	 */
	public static Collection getSupportedLanguages() {
		return LangServiceHandler.getInstance().findSupportedLanguages();
	}

	/**
	 * Find customers that have custom translations registered.
	 * 
	 * @return Collection of existing (translated) customers.
	 */
	public static Collection getExistingCustomers() {
		return LangServiceHandler.getInstance().findExistingCustomers();
	}

	/**
	 * Return Locale that is used currently.
	 * 
	 * @return Locale that is used
	 */
	public static Locale getCurrentLanguage() {
		// This reads the profile directly, without creating a handler.
		return UserProfileUtil.getProfile().getLocale();
	}

	/**
	 * Return custom id of current user profile.
	 * @return id in custom table
	 */
	public static long getCurrentCustomId() {
		return UserProfileUtil.getProfile().getCustomId();
	}

	/**
	 * Get <code>LanguageData</code> for <code>key</code> based on current user profile.
	 * 
	 * @param key
	 * @return Data regarding key
	 */
	public static LanguageData getLanguageData(String key) {
		// This lookup is scoped by the current user's locale and custom id, unlike
		// getKeyLanguageData.
		return LangServiceHandler.getInstance().getLanguageData(key);
	}
	
	/**
	 * Returns filenames that have been already in use in text search.
	 * @return List of filenames
	 */
	public static Collection getSearchFiles() throws SearchException {
		return LangServiceHandler.getInstance().getSearchFiles();
	}
	
	/**
	 * Get attributes of <code>SupportedLocale</code> with given <code>Locale</code>.
	 * 
	 * @param locale
	 * @return Supported locale object.
	 */
	public static SupportedLocale getSupportedLanguage(Locale locale) {
		// The result comes straight from the shared LangConstants instance.
		return langConstants.getLanguage(locale);
	}
}
