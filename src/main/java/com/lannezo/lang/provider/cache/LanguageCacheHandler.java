/*
 * Keeps every language entry in one static in-memory list, filled from the container's LanguageDAO
 * when the class loads, and answers each lookup by scanning that list in order. Each element is an
 * UpdateLanguageData wrapper whose type (KEY, LOCALE_TEXT or CUSTOM_TEXT) and locale id decide
 * which searches see it, while callers get back the wrapped LanguageData. Locale arguments are
 * turned into numeric language ids through CONST before they are compared with an entry's locale
 * id. Changes come in through update, which edits the entry with the same id in place or appends,
 * and through add, which always appends.
 */
package com.lannezo.lang.provider.cache;

import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.data.admin.KeySearchData;
import com.lannezo.lang.data.admin.SearchKey;
import com.lannezo.lang.data.admin.UpdateLanguageData;
import com.lannezo.lang.exception.SearchException;
import com.lannezo.lang.provider.LangConstants;
import com.lannezo.lang.provider.dao.LanguageDAO;
import com.lannezo.lang.util.Logger;
import com.lannezo.lang.util.ioc.LangContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

public class LanguageCacheHandler {
    /**
     * Resolved once at class load; every lookup that takes a Locale converts it to a language id
     * through this object.
     */
    private static final LangConstants CONST = (LangConstants) LangContainer.getObject(LangConstants.class);
    /**
     * The loaders below replace this list as a whole rather than refilling it, so a failed read
     * leaves this empty list in place and every search returns nothing.
     */
    private static Collection CACHE = new ArrayList();

    static {
        // Any failure, Errors included, is printed and swallowed so that class loading itself
        // still succeeds.
        try {
            Logger.create(LanguageCacheHandler.class).info("Creating Cache");
            LanguageDAO dao = (LanguageDAO) LangContainer.getObject(LanguageDAO.class);

            Collection reload = new ArrayList();

            // reReadAll fills the fresh list passed to it, and that list becomes CACHE only after
            // the read returns normally.
            dao.reReadAll(reload);

            CACHE = reload;
            Logger.create(LanguageCacheHandler.class).info("Cache reading done");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public LanguageCacheHandler() {
    }

    /**
     * Calling main first runs the static initializer, so the store is read twice; here only
     * SearchException is caught.
     */
    public static void main(String[] args) {
        LanguageDAO dao = (LanguageDAO) LangContainer.getObject(LanguageDAO.class);

        try {
            Logger.create(LanguageCacheHandler.class).info("Creating Cache");

            Collection reload = new ArrayList();

            dao.reReadAll(reload);

            CACHE = reload;
            Logger.create(LanguageCacheHandler.class).info("Cache reading done");
        } catch (SearchException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the LanguageData of LOCALE_TEXT entries whose locale id equals the id CONST gives
     * for locale, in cache order; an empty cache gives an empty list and a null locale is
     * rejected.
     */
    public static Collection findAll(Locale locale) {
        if (locale == null)
            throw new IllegalArgumentException("Illegal search parameters");

        int localeId = CONST.getLanguage(locale).getId();
        Collection found = new ArrayList();
        Iterator i = CACHE.iterator();

        while (i.hasNext()) {
            UpdateLanguageData data = (UpdateLanguageData) i.next();

            if (data.getType() == UpdateLanguageData.LOCALE_TEXT &&
                    localeId == data.getLocaleId()) {
                found.add(data.getData());
            }
        }

        return found;
    }

    /**
     * Same scan as findAll(Locale), but over CUSTOM_TEXT entries whose data must also carry
     * customId; for example locale id 3 with customId 7 returns only customer 7's texts for
     * language 3.
     */
    public static Collection findAll(Locale locale, long customId) {
        if (locale == null)
            throw new IllegalArgumentException("Illegal search parameters");

        int localeId = CONST.getLanguage(locale).getId();
        Collection found = new ArrayList();
        Iterator i = CACHE.iterator();

        while (i.hasNext()) {
            UpdateLanguageData data = (UpdateLanguageData) i.next();

            if (data.getType() == UpdateLanguageData.CUSTOM_TEXT &&
                    localeId == data.getLocaleId() &&
                    customId == data.getData().getCustomId()) {
                found.add(data.getData());
            }
        }

        return found;
    }

    /**
     * Resolves the search locale to an id and looks the key up; a custom search that finds nothing
     * is reset to non-custom and tried once more, so customer text falls back to the general text.
     * The caller's SearchKey is changed by both steps and stays reset afterwards.
     */
    public static LanguageData findObject(String key, SearchKey search) {
        setLocaleId(search);

        LanguageData data = findLanguageData(key, search);

        if (search.isCustom() && (data == null)) {
            search.resetCustom();
            data = findLanguageData(key, search);
        }

        return data;
    }

    /**
     * Returns the first entry in cache order that passes keyEquals and has exactly this key, or
     * null; keyEquals is tested first, so key is only dereferenced for entries that pass it.
     */
    public static LanguageData findLanguageData(String key, SearchKey search) {
        Iterator i = CACHE.iterator();

        while (i.hasNext()) {
            UpdateLanguageData ldata = (UpdateLanguageData) i.next();
            LanguageData data = ldata.getData();

            if (ldata.keyEquals(search) && key.equals(data.getKey())) {
                return data;
            }
        }

        return null;
    }

    /**
     * An empty search returns every KEY entry; otherwise the key and status filters decide.
     */
    public static Collection findKey(KeySearchData keydata) {
        if (keydata.isEmpty()) {
            return findAllKeys();
        } else {
            return findObjectsByKey(keydata);
        }
    }

    private static Collection findObjectsByKey(KeySearchData keydata) {
        Collection returnData = new ArrayList();
        Iterator i = CACHE.iterator();

        while (i.hasNext()) {
            UpdateLanguageData data = (UpdateLanguageData) i.next();

            if (data.getType() == UpdateLanguageData.KEY) {
                LanguageData langdata = data.getData();

                // Key and status are tested independently, and a null search field skips its test.
                // An entry that passes either test is added once. The key test is a case-sensitive
                // substring match.
                if ((keydata.getKey() != null) &&
                        (langdata.getKey().indexOf(keydata.getKey()) != -1)) {
                    // For example the key filter "arch" matches both "Search" and "Searchresult",
                    // but "search" matches neither.
                    returnData.add(langdata);
                } else if ((keydata.getStatus() != null) &&
                        (keydata.getStatus().equals(langdata.getStatus()))) {
                    returnData.add(langdata);
                }
            }
        }

        return returnData;
    }

    private static Collection findAllKeys() {
        Collection found = new ArrayList();
        Iterator i = CACHE.iterator();

        while (i.hasNext()) {
            UpdateLanguageData data = (UpdateLanguageData) i.next();

            if (data.getType() == UpdateLanguageData.KEY) {
                found.add(data.getData());
            }
        }

        return found;
    }

    /**
     * Matches on id only, across all entry types. With no match the wrapper itself is appended;
     * otherwise the fields chosen by the incoming wrapper's type are copied onto the cached
     * LanguageData and the wrapper is not stored.
     */
    public static void update(UpdateLanguageData ldata) {
        LanguageData data = findObject(ldata);

        if (data == null) {
            CACHE.add(ldata);
        } else {
            updateData(ldata, data);
        }
    }

    /**
     * CUSTOM_TEXT replaces the customer text and LOCALE_TEXT the text. Status is copied for every
     * type, so a KEY entry only changes its status.
     */
    private static void updateData(UpdateLanguageData ldata,
        LanguageData data) {
        if (ldata.getType() == UpdateLanguageData.CUSTOM_TEXT) {
            data.setCustomText(ldata.getData().getCustomText());
        }

        if (ldata.getType() == UpdateLanguageData.LOCALE_TEXT) {
            data.setText(ldata.getData().getText());
        }

        data.setStatus(ldata.getData().getStatus());
    }

    /**
     * The first entry with an equal id wins, so any later entry that shares the id is never
     * changed by update.
     */
    private static LanguageData findObject(UpdateLanguageData langData) {
        Iterator i = CACHE.iterator();

        while (i.hasNext()) {
            UpdateLanguageData ldata = (UpdateLanguageData) i.next();

            if (ldata.getData().getId() == langData.getData().getId()) {
                return ldata.getData();
            }
        }

        return null;
    }

    /**
     * Sets the numeric locale id that keyEquals-based lookups depend on; with no locale the id
     * already in the search is kept.
     */
    private static void setLocaleId(SearchKey search) {
        if (search.getLocale() != null) {
            search.setLocaleId(CONST.getLanguage(search.getLocale()).getId());
        }
    }

    /**
     * Appends without checking for an existing id, unlike update.
     */
    public static void add(UpdateLanguageData data) {
        CACHE.add(data);
    }

    /**
     * Hands out the live list, not a copy, so entries added later also appear to callers that kept
     * the reference.
     */
    public static Collection getCache() {
        return CACHE;
    }
}
