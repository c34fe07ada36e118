/*
 * Language provider backed by resource bundles: text lookups read a ResourceBundle fetched per
 * locale from LangContainer, and the language and customer lists come from a LangConstants
 * instance taken from the same container. Editing, searching and similarity methods throw
 * IllegalStateError. getTranslations walks the supported languages and wraps each bundle lookup in
 * a LanguageData record. The two formatter providers are per-instance fields that start as the
 * default implementations and can be replaced through the setters.
 */
package com.lannezo.lang.provider;

import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.data.admin.CustomerSearchData;
import com.lannezo.lang.data.admin.KeySearchData;
import com.lannezo.lang.data.admin.SearchKey;
import com.lannezo.lang.data.admin.SupportedLocale;
import com.lannezo.lang.data.admin.TextSearchData;
import com.lannezo.lang.data.admin.UpdateLanguageData;
import com.lannezo.lang.exception.CreateException;
import com.lannezo.lang.exception.IllegalStateError;
import com.lannezo.lang.util.KeyHandlingUtil;
import com.lannezo.lang.util.ioc.LangContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LangBundleImpl implements LanguageProvider {
	private static final String NOT_SUPPORTED =
		"This LanguageImplementation will never support this method, change from Bundle implementation";

	/**
	 * Resolved once when the class is initialised, so LangContainer must already be able to supply
	 * a LangConstants by then.
	 */
	private static LangConstants langConst =
		(LangConstants) LangContainer.getObject(LangConstants.class);

	private SystemFormatterProvider systemFormatterProvider =
		new DefaultSystemFormatterProvider();
	private UserLocalePreFormatterProvider userLocalePreFormatterProvider =
		new DefaultUserLocalePreFormatterProvider();

  public LangBundleImpl() {
  }

  /**
   * Uses the JVM default locale, not a user-specific one.
   */
  public String getText(String key) {
    return this.getText(key,Locale.getDefault());
  }
  
  /**
   * Only the SearchKey's locale is used; its other settings play no part here.
   */
  public String getText(String key, SearchKey search) {
    return this.getText(key,search.getLocale());
  }

  private String getText(String key,Locale locale) {
		try {
			ResourceBundle bundle =	LangContainer.getBundle(locale);
			return (String) bundle.getObject(key);
		} catch (MissingResourceException ex) {
			KeyHandlingUtil.handleMissingKey(key, locale);
			return key;
		}
	}

  public Collection getExistingCustomers() {
		return this.langConst.getExistingCustomers();
	}

  public Collection getSupportedLanguages() {
		return this.langConst.getSupportedLanguages();
	}

  public Collection getSimilarity(String key, Locale locale) {
    // This method and every method down to getSearchFiles throw IllegalStateError with
    // NOT_SUPPORTED.
    throw new IllegalStateError(LangBundleImpl.NOT_SUPPORTED);
  }

  public Collection searchText(TextSearchData textdata, Locale locale) {
    throw new IllegalStateError(LangBundleImpl.NOT_SUPPORTED);
  }
  
  public Collection searchCustomer(CustomerSearchData textdata, Locale locale) {
    throw new IllegalStateError(LangBundleImpl.NOT_SUPPORTED);
  }

  public Collection searchKey(KeySearchData keydata) {
    throw new IllegalStateError(LangBundleImpl.NOT_SUPPORTED);
  }

  public void update(UpdateLanguageData data) {
    throw new IllegalStateError(LangBundleImpl.NOT_SUPPORTED);
  }

  public void create(UpdateLanguageData data) throws CreateException {
    throw new IllegalStateError(LangBundleImpl.NOT_SUPPORTED);
  }
  public LanguageData getLanguageData(String key,SearchKey search) {
    throw new IllegalStateError(LangBundleImpl.NOT_SUPPORTED);
  }

  public Collection getSearchFiles() {
    throw new IllegalStateError(LangBundleImpl.NOT_SUPPORTED);
  }
  
  
  /**
   * Returns one record per supported language, in the collection's iteration order; with three
   * languages and the key missing in one, all three records are returned, that one carrying the
   * key as its text. The records do not say which locale they came from.
   */
  public Collection getTranslations(String key) {
    Iterator locales =  this.langConst.getSupportedLanguages().iterator();
    Collection foundTranslations = new ArrayList();
    while(locales.hasNext()) {
      SupportedLocale locale = (SupportedLocale)locales.next();  
      String text = getText(key,locale.getLocale());
  		foundTranslations.add(createFakeData(key,text));
    }
    return foundTranslations;
  }

  private LanguageData createFakeData(String key, String text) {
    LanguageData data = new LanguageData();
    data.setKey(key);
    data.setText(text);
    // Status is always -1 for these records; key and text are the only other fields set.
    data.setStatus(new Integer(-1));
    return data;
  }

	public SystemFormatterProvider getSystemFormatter(){
		return this.systemFormatterProvider;
	}

	public void setSystemFormatter(SystemFormatterProvider formatterProvider) {
		this.systemFormatterProvider = formatterProvider;
	}
  
	public UserLocalePreFormatterProvider getPreSystemFormatter(){
		return this.userLocalePreFormatterProvider;
	}

	public void setPreSystemFormatter(UserLocalePreFormatterProvider userLocalePreFormatterProvider) {
		this.userLocalePreFormatterProvider = userLocalePreFormatterProvider;
	}  
  
}
