/*
 * Runs Lang and LangAdmin with LangBundleImpl chosen as LanguageProvider through a system property
 * keyed by the interface name, set once before the tests. Lookups and translations come from the
 * bundle, saving a missing key still reaches the configured DAO and the cache, and creating a key
 * throws IllegalStateError.
 */
package com.lannezo.lang.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.lannezo.lang.Lang;
import com.lannezo.lang.LangAdmin;
import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.data.admin.SearchKey;
import com.lannezo.lang.exception.IllegalStateError;
import com.lannezo.lang.provider.cache.LanguageCacheHandler;
import com.lannezo.lang.util.KeyHandlingUtil;
import com.lannezo.lang.util.UserProfileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LangBundleImpl as the provider, over the language_texts bundle of the test resources.
 */
public class LangBundleImplTest {

	@BeforeClass
	public static void bundleProvider() {
		System.setProperty(LanguageProvider.class.getName(), LangBundleImpl.class.getName());
	}

	@Test
	public void textsFromTheBundleOfTheLocale() {
		UserProfileUtil.setProfile(new UserProfile("sv_SE"));
		assertEquals("Sök", Lang.getText("Search"));
		UserProfileUtil.setProfile(new UserProfile("de_DE"));
		assertEquals("Suchen", Lang.getText("Search"));
		// A key missing from the bundle comes back as the key itself.
		assertEquals("Not in bundle", Lang.getText("Not in bundle"));
	}

	@Test
	public void missingKeySavedThroughTheConfiguredDao() {
		KeyHandlingUtil.setKeyHandling(KeyHandlingUtil.SAVE);
		try {
			UserProfileUtil.setProfile(new UserProfile("sv_SE"));
			assertEquals("Saved from bundle", Lang.getText("Saved from bundle"));
		} finally {
			KeyHandlingUtil.setKeyHandling(KeyHandlingUtil.NONE);
		}
		// The saved key is looked up in LanguageCacheHandler with a search that has no filter.
		assertNotNull(LanguageCacheHandler.findLanguageData("Saved from bundle", SearchKey.findAll()));
	}

	@Test
	public void translationsInEachSupportedLanguage() {
		List texts = new ArrayList();
		for (Iterator i = LangAdmin.getTranslations("Search").iterator(); i.hasNext();) {
			texts.add(((LanguageData) i.next()).getText());
		}
		// The order follows the supported languages, as with the database provider.
		assertEquals(Arrays.asList("Sök", "Suchen", "Search"), texts);
	}

	@Test
	public void administrationIsNotSupported() throws Exception {
		// IllegalStateError is a RuntimeException, so create needs no throws clause for it.
		try {
			LangAdmin.create("New key", "New text");
			fail();
		} catch (IllegalStateError expected) {
		}
	}
}
