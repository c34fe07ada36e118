/*
 * Contract for a keyed text store: plain and SearchKey-scoped text lookup, full LanguageData
 * records, creation and update, key, text and customer searches, and the lists of supported
 * languages and customers. Each implementation also holds a system formatter and a user-locale
 * pre-formatter, which callers read and replace through the accessor pairs.
 */
package com.lannezo.lang.provider;

import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.data.admin.CustomerSearchData;
import com.lannezo.lang.data.admin.KeySearchData;
import com.lannezo.lang.data.admin.SearchKey;
import com.lannezo.lang.data.admin.TextSearchData;
import com.lannezo.lang.data.admin.UpdateLanguageData;
import com.lannezo.lang.exception.CreateException;
import com.lannezo.lang.exception.SearchException;

import java.util.Collection;
import java.util.Locale;

public interface LanguageProvider {
	/**
	 * This form leaves locale and other lookup settings to the implementation; the SearchKey form
	 * supplies them.
	 */
	public String getText(String key);
	public String getText(String key,SearchKey search);	
  public LanguageData getLanguageData(String key,SearchKey search);
  public void create(UpdateLanguageData data) throws CreateException;
  public void update(UpdateLanguageData data) throws CreateException;
  public Collection getSimilarity(String key, Locale locale); 
  public Collection searchKey(KeySearchData keydata) throws SearchException;
  public Collection searchText(TextSearchData textdata,Locale locale) throws SearchException;
  public Collection searchCustomer(CustomerSearchData textdata,Locale locale) throws SearchException;
  public Collection getSupportedLanguages();
  public Collection getExistingCustomers();  
  public Collection getTranslations(String key);
  public Collection getSearchFiles() throws SearchException;  

	public SystemFormatterProvider getSystemFormatter();
	public void setSystemFormatter(SystemFormatterProvider formatterProvider);
	
	public UserLocalePreFormatterProvider getPreSystemFormatter();
	public void setPreSystemFormatter(UserLocalePreFormatterProvider userLocalePreFormatterProvider);  
  
}
