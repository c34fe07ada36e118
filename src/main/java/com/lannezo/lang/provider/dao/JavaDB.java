/*
 * Builds a fixed in-memory set of language entries when the class loads and offers locale and
 * customer filters over any list of such entries. The static block fills LOCAL_DB through three
 * create overloads: key entries with no locale, locale texts, and customer texts for one customer
 * whose id comes from CONST. Each call takes the next value of langId as the entry's id, so ids
 * run from 1 in insertion order, and afterwards langId holds the next free id, which other classes
 * in the package keep incrementing. The findAll methods repeat the cache handler's scans but work
 * on whatever collection they are given.
 */
package com.lannezo.lang.provider.dao;

import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.data.admin.UpdateLanguageData;
import com.lannezo.lang.provider.LangConstants;
import com.lannezo.lang.util.LangUtil;
import com.lannezo.lang.util.ioc.LangContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

public class JavaDB {
    /**
     * Readable by other classes in the package; holds UpdateLanguageData wrappers of all three
     * types, in insertion order.
     */
    protected static final Collection LOCAL_DB = new ArrayList();
    /**
     * Next id to hand out; the static block uses 1 through 68, leaving 69 for the first entry
     * created later.
     */
    protected static int langId = 1;
    /**
     * Must stay above the static block: static initializers run in text order, and the locale and
     * customer create calls below use CONST, which would still be null if it were declared after
     * them.
     */
    private static final LangConstants CONST = (LangConstants) LangContainer.getObject(LangConstants.class);

    static {
        // Key entries, ids 1 to 21, carry only id, key, module and status; they get no locale and
        // no locale id.
        LOCAL_DB.add(create(langId++, "Search", new Integer(0)));
        LOCAL_DB.add(create(langId++, "Search {0}", new Integer(0)));
        LOCAL_DB.add(create(langId++, "Key", new Integer(0)));
        LOCAL_DB.add(create(langId++, "Status", new Integer(0)));
        LOCAL_DB.add(create(langId++, "status", new Integer(1)));
        LOCAL_DB.add(create(langId++, "Filter", new Integer(1)));
        LOCAL_DB.add(create(langId++, "Select language", new Integer(0)));
        LOCAL_DB.add(create(langId++, "Existing Customer", new Integer(0)));
        LOCAL_DB.add(create(langId++, "Searchresult", new Integer(0)));
        LOCAL_DB.add(create(langId++, "Show key/text", new Integer(0)));
        LOCAL_DB.add(create(langId++, "Language Test page", new Integer(0)));
        LOCAL_DB.add(create(langId++, "Show alternative keys", new Integer(2)));
        LOCAL_DB.add(create(langId++, "Not translated, not approved", new Integer(0)));
        LOCAL_DB.add(create(langId++, "Translated, not approved", new Integer(0)));
        LOCAL_DB.add(create(langId++, "Translations for", new Integer(0)));
        LOCAL_DB.add(create(langId++, "Show translations", new Integer(0)));
        LOCAL_DB.add(create(langId++, "Language", new Integer(0)));
        LOCAL_DB.add(create(langId++, "Simple error message.", new Integer(0)));
        LOCAL_DB.add(create(langId++, "Error in {0}.", new Integer(0)));
        LOCAL_DB.add(create(langId++, "Unparseable number: {0}", new Integer(0)));
        LOCAL_DB.add(create(langId++, "{0} of errors occured at {1}", new Integer(0)));

        // sv_se locale texts, ids 22 to 40, each reusing a key from above; a key with no row for a
        // locale has no text in that locale.
        LOCAL_DB.add(create(langId++, "Search", "Sök", LangUtil.getLocale("sv_se"), new Integer(1)));
        LOCAL_DB.add(create(langId++, "Search {0}", "Sök {0}", LangUtil.getLocale("sv_se"), new Integer(1)));
        LOCAL_DB.add(create(langId++, "Key", "Nyckel", LangUtil.getLocale("sv_se"), new Integer(1)));
        LOCAL_DB.add(create(langId++, "Status", "Status", LangUtil.getLocale("sv_se"), new Integer(1)));
        LOCAL_DB.add(create(langId++, "status", "status", LangUtil.getLocale("sv_se"), new Integer(1)));
        LOCAL_DB.add(create(langId++, "Filter", "Sök filter", LangUtil.getLocale("sv_se"), new Integer(1)));
        LOCAL_DB.add(create(langId++, "Select language", "Valt språk", LangUtil.getLocale("sv_se"), new Integer(1)));
        LOCAL_DB.add(create(langId++, "Existing Customer", "Existerande kund", LangUtil.getLocale("sv_se"), new Integer(1)));
        LOCAL_DB.add(create(langId++, "Searchresult", "Sökresultat", LangUtil.getLocale("sv_se"), new Integer(1)));
        LOCAL_DB.add(create(langId++, "Show key/text", "Visa nyckel/text", LangUtil.getLocale("sv_se"), new Integer(1)));
        LOCAL_DB.add(create(langId++, "Language Test page", "Språktest sida", LangUtil.getLocale("sv_se"), new Integer(2)));
        LOCAL_DB.add(create(langId++, "Show alternative keys", "Visa alternativa nycklar", LangUtil.getLocale("sv_se"), new Integer(2)));
        LOCAL_DB.add(create(langId++, "Not translated, not approved", "Ej överssatt, ej godkänd", LangUtil.getLocale("sv_se"), new Integer(2)));
        LOCAL_DB.add(create(langId++, "Translated, not approved", "Överssatt, ej godkänd", LangUtil.getLocale("sv_se"), new Integer(2)));
        LOCAL_DB.add(create(langId++, "Translations for", "Översättningar för", LangUtil.getLocale("sv_se"), new Integer(2)));
        LOCAL_DB.add(create(langId++, "Show translations", "Visa översättningar", LangUtil.getLocale("sv_se"), new Integer(2)));
        LOCAL_DB.add(create(langId++, "Language", "Språk", LangUtil.getLocale("sv_se"), new Integer(2)));
        LOCAL_DB.add(create(langId++, "Simple error message.", "Enkelt felmeddelande.", LangUtil.getLocale("sv_se"), new Integer(1)));


        LOCAL_DB.add(create(langId++, "{0} of errors occured at {1}", "{0} fel uppstod {1}.", LangUtil.getLocale("sv_se"), new Integer(1)));


        // Looked up by name through CONST during class initialization; if the lookup returns null,
        // getId throws and the class fails to initialize.
        int customerId = CONST.getCustomer("Fortum").getId();

        // Customer texts, ids 41 to 44, store both the general text and the customer's own text
        // for the same key and locale.
        LOCAL_DB.add(create(langId++, customerId, "Search", "Sök", "Sökning", LangUtil.getLocale("sv_se"), new Integer(2)));
        LOCAL_DB.add(create(langId++, customerId, "Key", "Nyckel", "Id", LangUtil.getLocale("sv_se"), new Integer(2)));
        LOCAL_DB.add(create(langId++, customerId, "Status", "Status", "Fas", LangUtil.getLocale("sv_se"), new Integer(1)));
        LOCAL_DB.add(create(langId++, customerId, "Filter", "Sök filter", "Val", LangUtil.getLocale("sv_se"), new Integer(1)));


        // de_de locale texts, ids 45 to 57.
        LOCAL_DB.add(create(langId++, "Search", "Suchen", LangUtil.getLocale("de_de"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Key", "Schlüssel", LangUtil.getLocale("de_de"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Status", "Der Status", LangUtil.getLocale("de_de"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Filter", "Filter Suchen", LangUtil.getLocale("de_de"), new Integer(1)));
        LOCAL_DB.add(create(langId++, "Select language", "Landessprache wählen", LangUtil.getLocale("de_de"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Existing Customer", "Dasin kunde", LangUtil.getLocale("de_de"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Searchresult", "Suche ergebnis", LangUtil.getLocale("de_de"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Show key/text", "Zeigen Schlüssel/text", LangUtil.getLocale("de_de"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Language Test page", "Deutche text", LangUtil.getLocale("de_de"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Show alternative keys", "Zeigen angebaut schlüssel", LangUtil.getLocale("de_de"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Simple error message.", "Einfache Fehlermeldung.", LangUtil.getLocale("de_de"), new Integer(1)));
        LOCAL_DB.add(create(langId++, "Error in {0}.", "Fehler in {0}.", LangUtil.getLocale("de_de"), new Integer(1)));

        LOCAL_DB.add(create(langId++, "{0} of errors occured at {1}", "{0} Fehler in {1}.", LangUtil.getLocale("de_de"), new Integer(1)));

        // en_us locale texts, ids 58 to 68; the last create leaves langId at 69.
        LOCAL_DB.add(create(langId++, "Search", "Search", LangUtil.getLocale("en_us"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Key", "Key", LangUtil.getLocale("en_us"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Status", "Status", LangUtil.getLocale("en_us"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Filter", "Search filter", LangUtil.getLocale("en_us"), new Integer(1)));
        LOCAL_DB.add(create(langId++, "Select language", "Language", LangUtil.getLocale("en_us"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Existing Customer", "Customers", LangUtil.getLocale("en_us"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Searchresult", "Result", LangUtil.getLocale("en_us"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Show key/text", "Show key/tex", LangUtil.getLocale("en_us"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Language Test page", "Language Test (EN_US)", LangUtil.getLocale("en_us"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Show alternative keys", "Show alternative keys", LangUtil.getLocale("en_us"), new Integer(0)));
        LOCAL_DB.add(create(langId++, "Simple error message.", "Simple error message.", LangUtil.getLocale("en_us"), new Integer(1)));


    }

    public JavaDB() {
    }

    /**
     * Returns the LanguageData of LOCALE_TEXT entries in cache whose locale id matches locale; a
     * null locale is rejected before any scan. Over LOCAL_DB as loaded, the sv_se locale matches
     * its 19 LOCALE_TEXT rows, while its 4 customer rows are skipped because they are CUSTOM_TEXT.
     */
    protected static Collection findAll(Collection cache, Locale locale) {
        if (locale == null)
            throw new IllegalArgumentException("Illegal search parameters");

        int localeId = CONST.getLanguage(locale).getId();
        Collection found = new ArrayList();
        Iterator i = cache.iterator();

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
     * Like the method above, but keeps CUSTOM_TEXT entries whose data also carries customId; with
     * sv_se and the customer id CONST returned at load time, LOCAL_DB yields rows 41 to 44.
     */
    protected static Collection findAll(Collection cache, Locale locale, long customId) {
        if (locale == null)
            throw new IllegalArgumentException("Illegal search parameters");

        int localeId = CONST.getLanguage(locale).getId();
        Collection found = new ArrayList();
        Iterator i = cache.iterator();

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
     * Creates a text entry for the given locale.
     * @return local data object
     */
    private static UpdateLanguageData create(long id, String key, String text,
                                             Locale locale, Integer status) {
        LanguageData data = new LanguageData();

        data.setId(id);
        data.setKey(key);
        data.setText(text);
        // Every seeded entry is tagged with the same module name.
        data.setModule("WMSCore");
        data.setStatus(status);
        data.setLocale(locale);

        // Tagged LOCALE_TEXT, so only locale-text searches pick it up.
        UpdateLanguageData ldata = new UpdateLanguageData(data,
                UpdateLanguageData.LOCALE_TEXT);
        // This locale id, not the Locale object, is what findAll and the cache handler compare, so
        // it is fixed here through CONST.
        ldata.setLocaleId(CONST.getLanguage(locale).getId());

        return ldata;
    }

    /**
     * Creates a customer specific text entry for the given locale.
     * @return  UpdateLanguageData
     */
    private static UpdateLanguageData create(long id, long customId, String key,
                                             String text, String customtext, Locale locale, Integer status) {
        LanguageData data = new LanguageData();

        data.setId(id);
        data.setCustomId(customId);
        data.setKey(key);
        data.setText(text);
        data.setCustomText(customtext);
        data.setModule("WMSCore");
        data.setStatus(status);
        data.setLocale(locale);

        // Tagged CUSTOM_TEXT, so these rows stay out of plain locale searches and are found only
        // by the customer variant of findAll.
        UpdateLanguageData ldata = new UpdateLanguageData(data,
                UpdateLanguageData.CUSTOM_TEXT);
        ldata.setLocaleId(CONST.getLanguage(locale).getId());

        return ldata;
    }

    /**
     * Creates a key entry.
     * @return  UpdateLanguageData
     */
    private static UpdateLanguageData create(long id, String key, Integer status) {
        LanguageData data = new LanguageData();

        data.setId(id);
        data.setKey(key);
        data.setModule("WMSCore");
        data.setStatus(status);

        // No locale id is set here; KEY entries are left out of both locale filters by their type
        // and are selected by key searches instead.
        UpdateLanguageData ldata = new UpdateLanguageData(data,
                UpdateLanguageData.KEY);

        return ldata;
    }
}
