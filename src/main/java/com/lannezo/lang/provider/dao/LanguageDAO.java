/*
 * Declares what the language system needs from its store: reading one text or entry by key and
 * SearchKey, creating and updating entries, searching by key, text or customer, similarity
 * lookups, listing supported languages, customers and search files, and reloading every entry into
 * a collection the caller supplies. The cache handler gets its implementation from the container
 * and fills its in-memory list through reReadAll.
 */
package com.lannezo.lang.provider.dao;

import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.data.admin.CustomerSearchData;
import com.lannezo.lang.data.admin.KeySearchData;
import com.lannezo.lang.data.admin.SearchKey;
import com.lannezo.lang.data.admin.TextSearchData;
import com.lannezo.lang.data.admin.UpdateLanguageData;
import com.lannezo.lang.exception.CreateException;
import com.lannezo.lang.exception.SearchException;
import com.lannezo.lang.provider.database.BatchInsertUpdate;

import java.util.Collection;
import java.util.Locale;

/**
 * <P>
 * LanguageDAO Interface.
 * 
 */

public interface LanguageDAO {

	public abstract String getText(String key, SearchKey search);

	public abstract LanguageData getLanguageData(String key, SearchKey search)
			throws CreateException;

	public abstract void update(UpdateLanguageData data) throws CreateException;

	public abstract void create(UpdateLanguageData data) throws CreateException;

	public abstract Collection getSimilarity(String key, Locale locale);

	public abstract Collection searchKey(KeySearchData keydata)
			throws SearchException;

	public abstract Collection searchText(TextSearchData textdata,
			Locale locale) throws SearchException;

	public abstract Collection searchCustomer(CustomerSearchData textdata,
			Locale locale) throws SearchException;

	public abstract Collection getSupportedLanguages();

	public abstract Collection getExistingCustomers();

	/**
	 * Fills the given collection with every entry; the cache handler then uses that collection as
	 * its store, and the in-memory implementation clears it first.
	 */
	public abstract void reReadAll(Collection data) throws SearchException;

	public abstract void createKey(String key, SearchKey search)
			throws CreateException;

	public abstract Collection getSearchFiles() throws SearchException;

	public abstract void setBatchInsertUpdate(BatchInsertUpdate batchInsertUpdate);

}
