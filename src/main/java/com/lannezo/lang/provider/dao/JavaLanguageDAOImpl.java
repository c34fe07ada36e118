/*
 * Serves the language DAO calls from memory instead of a database: reReadAll copies JavaDB's
 * seeded entries into the caller's list, searches scan the cache handler's live list, and writes
 * go into that same list. An entry with id 0 counts as new, gets the next JavaDB id and is
 * appended; any other entry is merged by id. Changes made through these overrides exist only in
 * memory.
 */
package com.lannezo.lang.provider.dao;

import com.lannezo.lang.data.admin.CustomerSearchData;
import com.lannezo.lang.data.admin.KeySearchData;
import com.lannezo.lang.data.admin.TextSearchData;
import com.lannezo.lang.data.admin.UpdateLanguageData;
import com.lannezo.lang.exception.CreateException;
import com.lannezo.lang.exception.SearchException;
import com.lannezo.lang.provider.cache.LanguageCacheHandler;
import com.lannezo.lang.util.LevensteinDistance;
import com.lannezo.lang.util.Logger;

import java.util.Collection;
import java.util.Locale;

public class JavaLanguageDAOImpl extends OracleLanguageDAOImpl {
    public JavaLanguageDAOImpl() {
    }

    @Override
    public void reReadAll(Collection data) throws SearchException {
        // Copies element references only, so the cache and LOCAL_DB share the same LanguageData
        // objects and in-place updates appear in both.
        data.clear();
        data.addAll(JavaDB.LOCAL_DB);
    }

    @Override
    public Collection searchCustomer(CustomerSearchData textdata, Locale locale) {
        // The customer number is read as an int from the search data; a null customer throws
        // NullPointerException.
        return JavaDB.findAll(LanguageCacheHandler.getCache(), locale,
                textdata.getCustomer().intValue());
    }

    @Override
    public Collection searchKey(KeySearchData keydata) {
        return LanguageCacheHandler.findKey(keydata);
    }

    @Override
    public Collection searchText(TextSearchData textdata, Locale locale)
            throws SearchException {
        // Only the locale is used; every locale text of that locale is returned whatever else
        // textdata holds.
        return JavaDB.findAll(LanguageCacheHandler.getCache(), locale);
    }

    @Override
    public Collection getSimilarity(String key, Locale locale) {
        Collection allData = JavaDB.findAll(LanguageCacheHandler.getCache(), locale);
        // All locale texts of the locale are the candidates; LevensteinDistance decides which are
        // accepted against key.
        return new LevensteinDistance(allData, key).getAccepted();
    }

    @Override
    public void update(UpdateLanguageData data) throws CreateException {
        updateData(data);
    }

    public UpdateLanguageData updateData(UpdateLanguageData data) throws CreateException {
        // An id of 0 marks a new element
        if (data.getData().getId()==0L) {
            Logger.create(getClass()).debug("Updating with new element");
            // Takes JavaDB's shared counter, so the first new entry after loading gets id 69.
            data.getData().setId(JavaDB.langId++);
            LanguageCacheHandler.add(data);
        } else {
            LanguageCacheHandler.update(data);
        }
        return data;
    }

    @Override
    protected UpdateLanguageData create(String key, String text, Locale locale,
                                    Integer status) throws CreateException {
        // Id 0 sends the new entry through the append branch of updateData.
        UpdateLanguageData data = UpdateLanguageData.newInstance(0L, key, text, locale, status);
        return updateData(data);
    }

    @Override
    protected UpdateLanguageData create(String key, Integer status) throws CreateException {
        UpdateLanguageData data = UpdateLanguageData.newInstance(0L, key, status);
        return updateData(data);
    }
}
