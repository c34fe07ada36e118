/*
 * Reads and writes translation keys, per-locale texts and customer texts in the lang_master,
 * lang_text, lang_customtext, lang_files and lang_files_keys tables, and keeps
 * LanguageCacheHandler in step with them. A lookup goes to the cache first; on a miss,
 * KeyHandlingUtil may call back into createKey, and then the cache is read again. Every write goes
 * through updateData: syncronize writes over a connection it opens and closes, and the cache is
 * updated only after that succeeds. When a BatchInsertUpdate is set, statements are queued instead
 * of run, and the batch carries the current key id and known file ids from one call to the next.
 * The search methods build SQL text by appending optional filters, and each one opens and closes
 * the shared connection itself.
 */
package com.lannezo.lang.provider.dao;

import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.data.admin.CustomerSearchData;
import com.lannezo.lang.data.admin.KeySearchData;
import com.lannezo.lang.data.admin.SearchFile;
import com.lannezo.lang.data.admin.SearchKey;
import com.lannezo.lang.data.admin.SupportedLocale;
import com.lannezo.lang.data.admin.TextSearchData;
import com.lannezo.lang.data.admin.UpdateLanguageData;
import com.lannezo.lang.exception.CreateException;
import com.lannezo.lang.exception.SearchException;
import com.lannezo.lang.provider.LangConstants;
import com.lannezo.lang.provider.cache.LanguageCacheHandler;
import com.lannezo.lang.provider.database.BatchInsertUpdate;
import com.lannezo.lang.provider.database.InsertUpdateData;
import com.lannezo.lang.provider.database.LanguageConnection;
import com.lannezo.lang.util.KeyHandlingUtil;
import com.lannezo.lang.util.LevensteinDistance;
import com.lannezo.lang.util.Logger;
import com.lannezo.lang.util.ioc.LangContainer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public class OracleLanguageDAOImpl implements LanguageDAO {

	/**
	 * Shared by all instances and filled by init from LangContainer; it maps a Locale to its
	 * numeric id and back, and lists customers and languages.
	 */
	private static LangConstants langConstants = null;
	private static boolean initialized = false;

	/**
	 * When set, executeInsertUpdate queues statements here instead of running them, and new rows
	 * take their key and file ids from it.
	 */
	private BatchInsertUpdate batch = null;
	/**
	 * The connection wrapper used by every query. Each public operation calls initConnection on it
	 * and closes it in a finally block.
	 */
	private LanguageConnection con = null;

	public OracleLanguageDAOImpl() {
		con = new LanguageConnection();

		// Loads the shared constants unless the static flag says they are already loaded.
		if(!initialized)
			init();
	}


	/**
	 * Turns on batch mode for all later writes made through this instance.
	 */
	public void setBatchInsertUpdate(BatchInsertUpdate batch) {
		this.batch = batch;
	}


	private void init() {
    	langConstants = (LangConstants)LangContainer.getObject(LangConstants.class);
	}


	/**
	 * Get the actual text for the key.
	 */
	public String getText(String key, SearchKey search) {
		// Falls back to the key itself when no data is found and when any exception occurs, so a
		// caller gets the key as display text instead of an error.
		try {
			LanguageData data = getLanguageData(key, search);

			if(data == null) {
				return key;
			} else {
				return data.getActualText();
			}

		} catch (Exception e) {
			Logger.create(this.getClass()).error(e);
			return key;
		}
	}


	/**
	 * Get a data object for the requested Key and locale.
	 */
	public LanguageData getLanguageData(String key, SearchKey search) throws CreateException {
		// On a miss, handleMissingKey may create the key or text through createKey. The second
		// cache lookup picks that up, and the result can still be null if nothing was created.
		LanguageData data = LanguageCacheHandler.findObject(key, search);

		if(data == null) {
			KeyHandlingUtil.handleMissingKey(key, search, this);
			data = LanguageCacheHandler.findObject(key, search);
		}

		return data;
	}


	public Collection getExistingCustomers() {
		return langConstants.getExistingCustomers();
	}


	public Collection getSupportedLanguages() {
		return langConstants.getSupportedLanguages();
	}


	public Collection getSimilarity(String key, Locale locale) {
		try {
			// Loads the locale's texts with TextSearchData.findAll() as the filter, and
			// LevensteinDistance keeps those it accepts for the key. A search failure is logged
			// and gives an empty list.
			Collection allData = searchText(TextSearchData.findAll(), locale);
			return new LevensteinDistance(allData, key).getAccepted();
		} catch (SearchException e) {
			Logger.create(this.getClass()).error(e);
			return new ArrayList();
		}
	}


	/**
	 * @see com.lannezo.lang.provider.dao.LanguageDAO#searchKey(com.lannezo.lang.data.admin.KeySearchData)
	 */
	public Collection searchKey(KeySearchData keydata) throws SearchException {
		Collection resultList = new ArrayList();

		try {
			con.initConnection();

			// The clause "where 1=1" lets each optional filter start with " and ". A null filter
			// value adds nothing, so a KeySearchData with no key and no status returns every
			// master row.
			StringBuffer sql = new StringBuffer("select langid, langkey, status, module ");
			sql.append(" from lang_master where 1=1");
			// The key matches anywhere inside langkey, while the status must match exactly.
			sql.append(addWhereLike("lang_master.langkey", keydata.getKey()));
			sql.append(addWhere("lang_master.status", keydata.getStatus()));

			Logger.create(this.getClass()).debug("Language executing SQL:" + sql.toString());
			ResultSet rs = con.executeQuery(sql.toString());

			while (rs.next()) {
				LanguageData languageData = new LanguageData();
				languageData.setId(rs.getLong("langid"));
				languageData.setKey(rs.getString("langkey"));
				languageData.setStatus(new Integer(rs.getInt("status")));
				languageData.setModule(rs.getString("module"));
				resultList.add(languageData);
			}
		} catch (SQLException e) {
			throw new SearchException(e);
		} finally {
			con.close();
		}

		return resultList;
	}


	// TEXT
    public Collection searchText(TextSearchData textdata, Locale locale) throws SearchException {
		Collection data = new ArrayList();

		try {
			con.initConnection();

			// lang_text stores the locale as a number, so the Locale is first turned into its id
			// through langConstants.
			int localeId = langConstants.getLanguage(locale).getId();
			// lang_files_keys is joined only when a file id is given. The fileid filter also adds
			// nothing when the id is null, so the query never refers to a table it has not joined.
			String sql =
				"select lang_text.langid , lang_text.status , text, locale, langkey from lang_text , lang_master "
				+ (textdata.getFileId() != null ? ", lang_files_keys " : "")
				+ "where lang_text.langkeyid = lang_master.langid "
				+ (textdata.getFileId() != null ? " and lang_master.langid = lang_files_keys.langkeyid " : "")
				+ " and lang_text.locale = " + localeId
				+ addWhere("lang_text.status", textdata.getStatus())
				+ addWhere("lang_files_keys.fileid", textdata.getFileId())
				+ addWhereLike("lang_text.text", textdata.getText())
				+ addWhereLike("langkey", textdata.getKey()) + "";

			Logger.create(this.getClass()).debug("Language executing SQL:" + sql);
			ResultSet rs = con.executeQuery(sql);

			while (rs.next()) {
				LanguageData ldata = new LanguageData();
				ldata.setId(rs.getLong("langid"));
				ldata.setKey(rs.getString("langkey"));
				ldata.setText(rs.getString("text"));
				// The module is set to a fixed value here; the query does not select it.
				ldata.setModule("WMSCore");
				ldata.setStatus(new Integer(rs.getInt("status")));
				ldata.setLocale(locale);
				data.add(ldata);
			}
		} catch (SQLException e) {
			throw new SearchException(e);
		} finally {
			con.close();
		}

		return data;
	}


    /**
     * Returns every file row as a SearchFile with its id and path, with no filter.
     */
    public Collection getSearchFiles() throws SearchException {
		Collection data = new ArrayList();

		try {
			con.initConnection();
			String sql = "select fileid, filepath from lang_files";
			ResultSet rs = con.executeQuery(sql);

			while (rs.next()) {

				SearchFile file = new SearchFile();
				file.setId(rs.getLong("fileid"));
				file.setName(rs.getString("filepath"));
				data.add(file);
			}
		} catch (SQLException e) {
			throw new SearchException(e);
		} finally {
			con.close();
		}

		return data;
	}


	// CUSTOM TEXT
    public Collection searchCustomer(CustomerSearchData textdata, Locale locale) throws SearchException {
		Collection data = new ArrayList();

		try {
			con.initConnection();

			// The locale id is passed to addWhere, so it is compared as a quoted string, unlike
			// the bare number used in searchText.
			int localeId = langConstants.getLanguage(locale).getId();

			// The alias customtext keeps the customer's text apart from the base lang_text.text in
			// the same row.
			String sql = "select lang_customtext.langid, lang_customtext.customid, lang_customtext.status, lang_customtext.text customtext, " +
					"lang_text.text, locale, langkey " +
					" from lang_text, lang_master, lang_customtext " +
					" where lang_text.langkeyid = lang_master.langid  and lang_text.langid = lang_customtext.langtextid"
					+ addWhere("lang_text.locale", String.valueOf(localeId))
					+ addWhere("lang_customtext.customid", textdata.getCustomer())
					+ addWhere("lang_customtext.status", textdata.getStatus())
					+ addWhereLike("langkey", textdata.getKey()) + "";

			Logger.create(this.getClass()).debug("\n\n##########################\t" + sql + "\n\n");
			ResultSet rs = con.executeQuery(sql);

			while (rs.next()) {
				LanguageData ldata = new LanguageData();

				// The id here is lang_customtext.langid, the custom row's own id, which is the id
				// updateOrCreateCustomText later uses in its where clause.
				ldata.setId(rs.getLong("langid"));
				ldata.setKey(rs.getString("langkey"));
				ldata.setText(rs.getString("text"));
				ldata.setCustomText(rs.getString("customtext"));
				ldata.setModule("WMSCore");
				ldata.setStatus(new Integer(rs.getInt("status")));
				ldata.setLocale(locale);
				data.add(ldata);
			}

		} catch (SQLException e) {
			throw new SearchException(e);
		} finally {
			con.close();
		}

		return data;
	}


	public void TEST(UpdateLanguageData data) throws CreateException {
	}


	public void update(UpdateLanguageData data) throws CreateException {
		Logger.create(this.getClass()).debug("update");
		// The type of the data decides which table is written.
		updateData(data);
	}


	public void create(UpdateLanguageData data) throws CreateException {
		Logger.create(this.getClass()).debug("create");
		// Goes through the four-argument create, which builds a new instance with id 0, so the
		// text takes the insert path whatever id the given data carries.
		create(data.getData().getKey(), data.getData().getText(), data.getLocale(),
				data.getData().getStatus());
	}


	/**
	 * Read all values from the database and place them in the cache
	 */
	public void reReadAll(Collection data) throws SearchException {
		// The caller's collection is emptied and refilled with keys, then texts, then custom
		// texts, all over the one connection opened here. The logged size is the total of all
		// three.
		data.clear();

		try {
			con.initConnection();

			updateCasheAllKeys(data);
			updateCasheAllTexts(data);
			updateCasheAllCustomTexts(data);

			Logger.create(this.getClass()).debug("cache load " + data.size());

		} catch (SQLException e) {
			throw new SearchException(e);
		} finally {
			con.close();
		}
	}


	/**
	 * The missing key handler instructs the key to be created
	 */
	public void createKey(String key, SearchKey search) throws CreateException {
		// A key search creates only the master row. A locale search also creates the master row
		// when the cache lacks it, then a text whose content is the key itself. Both get status
		// UNTRANSLATED_UNAPPROVED, and any other kind of search creates nothing.
		if(search.isKey()) {
			create(key, LanguageData.UNTRANSLATED_UNAPPROVED);
		}
		else if(search.isLocale()) {
			LanguageData data = LanguageCacheHandler.findLanguageData(key, SearchKey.findAll());

			// if the key do not exist in database, create it too
			if(data == null) {
				create(key, LanguageData.UNTRANSLATED_UNAPPROVED);
			}

			// then create the text for the locale, with the key as text.
			create(key, key, search.getLocale(), LanguageData.UNTRANSLATED_UNAPPROVED);
		}
	}


	/**
	 * Create a text for the key in the given locale
	 */
	protected UpdateLanguageData create(String key, String text, Locale locale, Integer status) throws CreateException {
		// Id 0 marks a new row, so updateOrCreateData inserts it and then reads it back to learn
		// its stored id.
		UpdateLanguageData data = UpdateLanguageData.newInstance(0L, key, text, locale, status);
		return updateData(data);
	}


    /**
     * Create a key
     */
	protected UpdateLanguageData create(String key, Integer status) throws CreateException {
		UpdateLanguageData data = UpdateLanguageData.newInstance(0L, key, status);
		return updateData(data);
	}


    /**
     * Write the data to the database, and link it to its file when a file path is given.
     */
	private UpdateLanguageData syncronize(UpdateLanguageData data) throws SQLException {
		try {
			con.initConnection();

			// The file relation is written only after this step, because it needs the stored id of
			// the returned row.
			UpdateLanguageData updated = updateOrCreateData(data);

			if(data.getFilePath() != null) {
				updated.setFilePath(data.getFilePath());
				updateKeyFileRelation(updated);
			}

			return updated;
		} finally {
			con.close();
		}
    }


	/**
	 * Handle changing of the data first in database; when the database works,
	 * update/insert the cache, if not: leave the cache untouched. This will avoid any
	 * lines with data only existing in the cache
	 */
	private UpdateLanguageData updateData(UpdateLanguageData data) throws CreateException {
		try {
			// The object put into the cache is the one syncronize returns. For a new row it
			// carries the id read back from the database or taken from the sequence.
			UpdateLanguageData newdata = syncronize(data);

			LanguageCacheHandler.update(newdata);
			return newdata;
		} catch (SQLException e) {
			throw new CreateException("Could not create/update object", e);
		}
	}


	/**
	 * Update the data in the database
	 */
	private UpdateLanguageData updateOrCreateData(UpdateLanguageData data) throws SQLException {

		// The type selects the table. Any other type writes nothing and falls through to the id
		// check.
		if(data.getType() == UpdateLanguageData.KEY) {
			updateOrCreateKey(data);
		}
		else if(data.getType() == UpdateLanguageData.LOCALE_TEXT) {
			updateOrCreateText(data);
		}
		else if(data.getType() == UpdateLanguageData.CUSTOM_TEXT) {
			updateOrCreateCustomText(data);
		}

		// A row whose id is still 0 is reloaded by key, and for texts by locale, to learn its id.
		// In batch mode the insert paths have already set the id from the sequence, so the reload
		// is skipped; it could not see a queued row anyway.
		if(data.getData().getId() == 0) {
			return read(data);
		}
		else {
			return data;
		}
	}


	private void updateOrCreateCustomText(UpdateLanguageData data) throws SQLException {
		InsertUpdateData insertUpdate = new InsertUpdateData("lang_customtext");

		// Custom texts can only be updated here: text and status are changed by row id. Id 0
		// raises an SQLException, which updateData wraps in a CreateException.
		if(data.getData().getId() != 0) {
			insertUpdate.setUpdateWhere("langid=" + data.getData().getId());
			insertUpdate.add("text", data.getData().getCustomText(), InsertUpdateData.STRING);
			insertUpdate.add("status", data.getData().getStatus(), InsertUpdateData.INTEGER);
			executeInsertUpdate(insertUpdate);
		}
		else {
			throw new SQLException("updateOrCreateCustomText(UpdateLanguageData) L292 Create not implemented");
		}
	}


	private void executeInsertUpdate(InsertUpdateData insertUpdate) throws SQLException {
		// Without a batch the statement runs at once; with one it is only appended and runs when
		// the batch does.
		if(batch == null) {
			con.executeInsertUpdate(insertUpdate);
		}
		else {
			batch.appendBatchStatement(insertUpdate);
		}
	}


	private void updateOrCreateText(UpdateLanguageData data) throws SQLException {

		InsertUpdateData insertUpdate = new InsertUpdateData("lang_text");

		// An existing text is updated by its own id, and only text and status change. The key link
		// and locale stay as stored.
		if(data.getData().getId() != 0) {
			insertUpdate.setUpdateWhere("langid="+data.getData().getId());
		}
		else {
			// New texts take their id from LANGUAGE_ID_SEQ, the same sequence used for keys.
			Long id = nextLanguageId();
			insertUpdate.add("langid", id, InsertUpdateData.LONG);

			// Without a batch, the key's id is looked up by key string; if it is missing, the
			// master row is created first and the lookup is repeated. In batch mode the key row
			// may exist only in the queue, so the id set by the latest updateOrCreateKey is used,
			// which means the key must be written before its texts in the same batch.
			if(batch == null) {
				String keyId = con.value("select langid from lang_master" +
						" where langkey = '" + escape(data.getData().getKey()) + "'");

				if(keyId == null) {
					updateOrCreateKey(data);

					keyId = con.value("select langid from lang_master" +
							" where langkey = '" + escape(data.getData().getKey()) + "'");
				}

				insertUpdate.add("langkeyid", new Long(keyId), InsertUpdateData.LONG);
			}
			else {
				insertUpdate.add("langkeyid", batch.getCurrentKeyID(), InsertUpdateData.LONG);
				// Setting the id here lets updateOrCreateData skip the read-back.
				data.getData().setId(id);
			 }

			insertUpdate.add("locale", new Integer(data.getLocaleId()), InsertUpdateData.INTEGER);
		}

		insertUpdate.add("text", data.getData().getText(), InsertUpdateData.STRING);
		insertUpdate.add("status", data.getData().getStatus(), InsertUpdateData.INTEGER);
		executeInsertUpdate(insertUpdate);
	}


	private void updateOrCreateKey(UpdateLanguageData data) throws SQLException {
		InsertUpdateData insertUpdate = new InsertUpdateData("lang_master");

		// An existing key changes only its status. A new key gets a sequence id, its key string
		// and the fixed module "wms.core".
		if(data.getData().getId() != 0) {
			insertUpdate.setUpdateWhere("langid="+data.getData().getId());
		}
		else {
			Long id = nextLanguageId();

			// Recording the id in the batch lets the texts queued after this key take it as their
			// langkeyid.
			if(batch != null) {
				batch.setCurrentKeyID(id);
				data.getData().setId(id);
			}

			insertUpdate.add("langid", id, InsertUpdateData.LONG);
			insertUpdate.add("langkey", data.getData().getKey(), InsertUpdateData.STRING);
			insertUpdate.add("module", "wms.core", InsertUpdateData.STRING);
		}

		insertUpdate.add("status", data.getData().getStatus(), InsertUpdateData.INTEGER);
		executeInsertUpdate(insertUpdate);
	}


	private void updateKeyFileRelation(UpdateLanguageData data) throws SQLException {
		Logger.create(this.getClass()).debug("updateKeyFileRelation " + data.getFilePath());
		// The file id is looked for in the table first, then in the batch's map of queued files;
		// if neither has it, a new file row is created.
		String value = con.value("select fileid from lang_files where filepath='" + escape(data.getFilePath()) + "'");
		Long id = null;

		// A file row still queued in the batch is not in the table yet, so the batch is asked too.
		if(value == null && batch != null) {
			value = batch.getFileID(data.getFilePath());
		}

		if(value == null) {
			InsertUpdateData insertUpdate = new InsertUpdateData("lang_files");
			// A new file id comes from LANGUAGEFILE_ID_SEQ and is registered in the batch, so
			// later keys in the same batch reuse the queued row instead of adding another.
			id = nextLanguageFileId();
			insertUpdate.add("fileid", id, InsertUpdateData.LONG);
			insertUpdate.add("filepath", data.getFilePath(), InsertUpdateData.STRING);
			executeInsertUpdate(insertUpdate);
			if(batch != null) {
				batch.setFileID(data.getFilePath(), id);
			}
			Logger.create(this.getClass()).debug("created file " + data.getFilePath());
		}
		else {
			id = new Long(value);
		}

		// The link is inserted only when this lookup finds no row for the pair. Without a batch,
		// writing the same key and file again therefore leaves a single link.
		String relation =
			con.value("select fileid from lang_files_keys" +
					" where fileid='"+ id + "'" +
					" and langkeyid='"+ data.getData().getId() + "'");

		Logger.create(this.getClass()).debug("file " + id +	" data " + data.getData().getId() + " = " + relation);

		if(relation == null) {
			Logger.create(this.getClass()).debug("updated relation " + data.getFilePath());
			InsertUpdateData insertUpdate = new InsertUpdateData("lang_files_keys");
			insertUpdate.add("fileid", id, InsertUpdateData.LONG);
			insertUpdate.add("langkeyid", new Long(data.getData().getId()), InsertUpdateData.LONG);
			executeInsertUpdate(insertUpdate);
		}
	}


    /**
     * Get new Unique ID for file table.
     */
	private Long nextLanguageFileId() throws SQLException {
		// con.value returns the sequence value as text, which is then parsed into a Long.
		return new Long(con.value("select LANGUAGEFILE_ID_SEQ.NEXTVAL from DUAL"));
	}


    /**
     * Get new Unique ID for language table.
     */
	private Long nextLanguageId() throws SQLException {
		return new Long(con.value("select LANGUAGE_ID_SEQ.NEXTVAL from DUAL"));
	}


	/**
	 * If no row matches the key (and locale), the data is returned unchanged with id still 0.
	 * Other types are returned as they came in.
	 */
	private UpdateLanguageData read(UpdateLanguageData data) throws SQLException {
		if(data.getType() == UpdateLanguageData.KEY) {
			String sql = "select langid, langkey, status from lang_master where 1=1" +
					" and lang_master.langkey = '" + escape(data.getData().getKey()) + "' ";

			ResultSet rs = con.executeQuery(sql);

			if (rs.next()) {
				data.getData().setId(rs.getLong("langid"));
				data.getData().setStatus(new Integer(rs.getInt("status")));
				data.getData().setKey(rs.getString("langkey"));
			}
		}
		else if(data.getType() == UpdateLanguageData.LOCALE_TEXT) {
			String sql = "select lang_text.langid , lang_text.status , text from lang_text, lang_master" +
					" where lang_text.langkeyid = lang_master.langid " +
					" and lang_master.langkey = '" + escape(data.getData().getKey()) + "' " +
					" and locale = " + data.getLocaleId();

			ResultSet rs = con.executeQuery(sql);

			if (rs.next()) {
				data.getData().setId(rs.getLong("langid"));
				data.getData().setStatus(new Integer(rs.getInt("status")));
				data.getData().setText(rs.getString("text"));
			}
		}

		return data;
	}


	private void updateCasheAllTexts(Collection data) throws SQLException {
		String sql = "select lang_text.langid , lang_text.status , text, locale, langkey from lang_text, lang_master where lang_text.langkeyid = lang_master.langid ";
		ResultSet rs = con.executeQuery(sql);

		while (rs.next()) {

			// Rows whose locale number langConstants does not map are skipped, so the cache holds
			// only supported locales.
			SupportedLocale locale = langConstants.getLanguage(rs.getInt("locale"));

			if(locale != null) {
				UpdateLanguageData ldata = UpdateLanguageData.newInstance(
					rs.getLong("langid"),
					rs.getString("langkey"),
					rs.getString("text"),
					locale.getLocale(),
					locale.getId(),
					new Integer(rs.getInt("status")));
				data.add(ldata);
			}
		}

		// The logged size is cumulative, because the same collection already holds the keys.
		Logger.create(this.getClass()).debug("Language Collection size:" + data.size());
	}


	private void updateCasheAllCustomTexts(Collection data) throws SQLException {
		String sql = "select lang_customtext.langid, lang_customtext.customid, lang_customtext.status, lang_customtext.text customtext, lang_text.text, locale, langkey from lang_text, lang_master, lang_customtext where lang_text.langkeyid = lang_master.langid  and lang_text.langid = lang_customtext.langtextid";
		ResultSet rs = con.executeQuery(sql);

		while (rs.next()) {
			SupportedLocale locale = langConstants.getLanguage(rs.getInt("locale"));

			if(locale != null) {
				// The first id is the custom row's own id and the second is the customer id.
				UpdateLanguageData ldata = UpdateLanguageData.newInstance(
					rs.getLong("langid"),
					rs.getLong("customid"),
					rs.getString("langkey"),
					rs.getString("text"),
					rs.getString("customtext"),
					locale.getLocale(),
					locale.getId(),
					new Integer(rs.getInt("status")));
				data.add(ldata);
			}
		}

		Logger.create(this.getClass()).debug("Custom Collection size:" + data.size());
	}


	private void updateCasheAllKeys(Collection data) throws SQLException {
		String sql = "select langid, langkey, status from lang_master";
		ResultSet rs = con.executeQuery(sql);

		while (rs.next()) {
			UpdateLanguageData ldata = UpdateLanguageData.newInstance(
					rs.getLong("langid"),
					rs.getString("langkey"),
					new Integer(rs.getInt("status")));
			data.add(ldata);
		}

		Logger.create(this.getClass()).debug("Keys Collection size:" + data.size());
	}


	/**
	 * For example, field "langkey" and value "save" give " and langkey like '%save%'". Quotes are
	 * doubled, but percent and underscore in the value keep their LIKE meaning.
	 */
	private String addWhereLike(String field, Object value) {

		if(value == null)
			return "";

		return " and " + field + " like '%" + stringify(value) + "%'";
	}


	/**
	 * For example, field "lang_text.status" and Integer 1 give " and lang_text.status='1'". A null
	 * value adds no condition at all.
	 */
	private String addWhere(String field, Object value) {
		if(value == null)
			return "";

		return " and " + field + "='" + stringify(value) + "'";
	}


	/**
	 * Any object is filtered by its toString form, escaped for a string literal.
	 */
	private String stringify(Object o) {
		if(o == null)
			return null;

		return escape(o.toString());
	}


	/**
	 * Double single quotes so the value can be placed inside an SQL string literal.
	 */
	private String escape(String value) {
		// For example, O'Brien becomes O''Brien.
		if(value == null)
			return null;

		return value.replace("'", "''");
	}
}
