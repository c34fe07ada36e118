/*
 * Language provider that delegates text lookup, searches, edits and the language and customer
 * lists to a LanguageDAO obtained from LangContainer when an instance is built. Text lookups
 * swallow any exception, returning the key from getText and null from getLanguageData, while
 * search, create and update pass their checked exceptions on. getTranslations calls
 * getLanguageData once per supported language, taking that list from a LangConstants instance
 * rather than the DAO. Formatter providers are per-instance fields holding the default
 * implementations until replaced.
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
import com.lannezo.lang.exception.SearchException;
import com.lannezo.lang.provider.dao.LanguageDAO;
import com.lannezo.lang.util.ioc.LangContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

public class LangDataBaseImpl implements LanguageProvider {
	/**
	 * Initialised once per class from LangContainer, before any constructor runs.
	 */
	private static LangConstants langConst =
		(LangConstants) LangContainer.getObject(LangConstants.class);
  private LanguageDAO langDAO;

	private SystemFormatterProvider systemFormatterProvider =
		new DefaultSystemFormatterProvider();
	private UserLocalePreFormatterProvider userLocalePreFormatterProvider =
		new DefaultUserLocalePreFormatterProvider();

  public LangDataBaseImpl() {
    langDAO = (LanguageDAO)LangContainer.getObject(LanguageDAO.class);
  }

  public Collection getExistingCustomers() {
    return langDAO.getExistingCustomers();
  }

  public Collection getSimilarity(String key, Locale locale) {
    return langDAO.getSimilarity(key,locale);
  }

  public Collection getSupportedLanguages() {
    return langDAO.getSupportedLanguages();
  }

  public String getText(String key) {
    // Uses a SearchKey from its no-argument constructor, with whatever defaults that carries.
    return this.getText(key,new SearchKey());
  }
  
  public LanguageData getLanguageData(String key,SearchKey search) {
    try {
      return langDAO.getLanguageData(key,search);
    } catch(Exception ex) {
      return null;
    }  
  }
  
  public String getText(String key, SearchKey search) {
    try {
      return langDAO.getText(key,search);
    } catch(Exception ex) {
      return key;
    }  
  }

  public Collection searchKey(KeySearchData keydata) throws SearchException {
    return langDAO.searchKey(keydata);
  }

  public Collection searchText(TextSearchData textdata, Locale locale) throws SearchException{
    return langDAO.searchText(textdata,locale);
  }
  public Collection searchCustomer(CustomerSearchData textdata, Locale locale) throws SearchException {
    return langDAO.searchCustomer(textdata,locale);
  }

  public void update(UpdateLanguageData data) throws CreateException {
    langDAO.update(data);
  }

  public void create(UpdateLanguageData data) throws CreateException {
    langDAO.create(data);
  }

  
  /**
   * Entries follow the supported-language order and can be null where getLanguageData failed; for
   * two languages with one lookup error the result has two elements, one of them null.
   */
  public Collection getTranslations(String key) {
    Iterator locales =  this.langConst.getSupportedLanguages().iterator();
    Collection foundTranslations = new ArrayList();
    while(locales.hasNext()) {
      SupportedLocale locale = (SupportedLocale)locales.next();
  		foundTranslations.add(getLanguageData(key,new SearchKey(locale.getLocale())));
    }
    return foundTranslations;
  }

  public Collection getSearchFiles() throws SearchException {
    return langDAO.getSearchFiles();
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
