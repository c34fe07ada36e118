package com.lannezo.lang;

import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.data.admin.CustomerSearchData;
import com.lannezo.lang.data.admin.KeySearchData;
import com.lannezo.lang.data.admin.SearchKey;
import com.lannezo.lang.data.admin.TextSearchData;
import com.lannezo.lang.data.admin.UpdateLanguageData;
import com.lannezo.lang.exception.CreateException;
import com.lannezo.lang.exception.SearchException;
import com.lannezo.lang.provider.LanguageProvider;
import com.lannezo.lang.util.MessageUtil;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.lang.util.ioc.LangContainer;

import java.util.Collection;
import java.util.Locale;

/**
 * Passes language requests to the <code>LanguageProvider</code> using the
 * current user and admin profiles.
 */

public class LangServiceHandler {

	/**
	 * Both profiles are read once, in the constructor. A handler keeps using them even if the
	 * profiles change later.
	 */
	private UserProfile userProfile;
	private UserProfile adminProfile;
	private LanguageProvider provider;

	/**
	 * The profiles are read first and then the provider is fetched from the container.
	 */
	private LangServiceHandler() {
		setLocale();
		setAdminLocale();
		this.provider = (LanguageProvider) LangContainer
				.getObject(LanguageProvider.class);
	}

	private void setAdminLocale() {
		this.adminProfile = UserProfileUtil.getAdminProfile();
	}

	private void setLocale() {
		this.userProfile = UserProfileUtil.getProfile();
	}

	/**
	 * Only the locale and the custom id are copied from the profile. localeId stays 0.
	 */
	private static SearchKey create(UserProfile profile) {
		SearchKey search = new SearchKey();
		search.setLocale(profile.getLocale());
		search.setCustomId(profile.getCustomId());
		return search;
	}

	/**
	 * Every call builds a new handler, so profiles and provider are read again each time. This is
	 * not a singleton.
	 */
	public static LangServiceHandler getInstance() {
		return new LangServiceHandler();
	}

	/**
	 * Create <code>LanguageData</code>.
	 * 
	 * @param data
	 *            Data regarding translation.
	 * @throws CreateException
	 */
	public void create(UpdateLanguageData data) throws CreateException {
		// Writes always use the admin profile's locale, whatever locale the caller set on the
		// data.
		data.setLocale(adminProfile.getLocale());
		provider.create(data);
	}

	/**
	 * Update <code>LanguageData</code>.
	 * 
	 * @param data
	 *            Data regarding translation.
	 * @throws CreateException
	 */
	public void update(UpdateLanguageData data) throws CreateException {
		data.setLocale(adminProfile.getLocale());
		provider.update(data);
	}

	public String getText(String key) {
		// Reads use the user profile, while create and update use the admin profile.
		return provider.getText(key, create(userProfile));
	}

	public String getText(String key, Object[] args) {
		// The formatting is delegated to MessageUtil, which is given this handler and therefore
		// its user profile.
		return MessageUtil.formatMessage(this, key, args);
	}

	/**
	 * Get <code>LanguageData</code> for key based on current user profile.
	 * 
	 * @param key
	 * @return Data regarding key
	 */
	public LanguageData getLanguageData(String key) {
		return provider.getLanguageData(key, create(userProfile));
	}

	/**
	 * Get <code>LanguageData</code> for key only
	 * 
	 * @param key
	 * @return Data regarding key
	 */
	public LanguageData getKeyLanguageData(String key) {
		// findAll has no locale and both ids at 0, so isKey is true for it.
		return provider.getLanguageData(key, SearchKey.findAll());
	}

	/**
	 * Get similarity based on current user profile Locale
	 * 
	 * @param key
	 * @return Data regarding key
	 */
	public Collection getSimilarity(String key) {
		return provider.getSimilarity(key, userProfile.getLocale());
	}

	/**
	 * Get similarity based on current admin profile Locale
	 * 
	 * @param key
	 * @return Data regarding key
	 */
	public Collection searchSimilarity(String key) {
		// This is the same as getSimilarity, but uses the admin locale instead of the user locale.
		return provider.getSimilarity(key, adminProfile.getLocale());
	}

	/**
	 * Search keys based on parameters.
	 * 
	 * @param searchdata
	 * @return Results of search.
	 */
	public Collection searchKey(KeySearchData searchdata) throws SearchException {
		return provider.searchKey(searchdata);
	}

	/**
	 * Search text translations based on parameters.
	 * 
	 * @param searchdata
	 * @return Results of search.
	 */
	public Collection searchText(TextSearchData searchdata)
			throws SearchException {
		return provider.searchText(searchdata, adminProfile.getLocale());
	}

	/**
	 * Search customer translations based on parameters.
	 * 
	 * @param searchdata
	 * @return Results of search.
	 */
	public Collection searchCustomer(CustomerSearchData searchdata)
			throws SearchException {
		return provider.searchCustomer(searchdata, adminProfile.getLocale());
	}

	/**
	 * Find supported languages for Locales.
	 * 
	 * @return Supported languages.
	 */
	public Collection findSupportedLanguages() {
		return provider.getSupportedLanguages();
	}

	/**
	 * Find translations for key.
	 * 
	 * @return Translations for key.
	 */
	public Collection findTranslations(String key) {
		return provider.getTranslations(key);
	}

	/**
	 * Find customers that have custom translations.
	 * 
	 * @return Existing customers.
	 */
	public Collection findExistingCustomers() {
		return provider.getExistingCustomers();
	}

	/**
	 * Find locale.
	 * 
	 * @return Locale.
	 */
	public Locale getLocale() {
		return this.userProfile.getLocale();
	}

	public Collection getSearchFiles() throws SearchException {
		return provider.getSearchFiles();
	}
}
