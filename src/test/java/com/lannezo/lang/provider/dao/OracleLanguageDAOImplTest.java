/*
 * Points LanguageDAO at OracleLanguageDAOImpl and the connection settings at a named H2 in-memory
 * database before anything is looked up. It fills the database with two keys, their texts and one
 * customer text, then checks lookups, administration, searches, batch writes, failure handling and
 * a JNDI data source. The class keeps its own connection, db, to seed rows and to read tables
 * directly, bypassing the cache. Missing keys are saved, so lookups may add rows that later
 * asserts see.
 */
package com.lannezo.lang.provider.dao;

import static com.lannezo.lang.LangTest.keys;
import static com.lannezo.lang.LangTest.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lannezo.lang.Lang;
import com.lannezo.lang.LangAdmin;
import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.data.admin.CustomerSearchData;
import com.lannezo.lang.data.admin.KeySearchData;
import com.lannezo.lang.data.admin.SearchFile;
import com.lannezo.lang.data.admin.SearchKey;
import com.lannezo.lang.data.admin.TextSearchData;
import com.lannezo.lang.data.admin.UpdateLanguageData;
import com.lannezo.lang.exception.CreateException;
import com.lannezo.lang.exception.SearchException;
import com.lannezo.lang.provider.cache.LanguageCacheHandler;
import com.lannezo.lang.provider.database.BatchInsertUpdate;
import com.lannezo.lang.provider.database.LanguageConnection;
import com.lannezo.lang.util.LangProperty;
import com.lannezo.lang.util.UserProfileUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * LangDataBaseImpl over OracleLanguageDAOImpl, on H2 in Oracle mode standing in for Oracle, with
 * missing keys saved.
 */
public class OracleLanguageDAOImplTest {
	/**
	 * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after connections close, so db
	 * and the library's own connections share one database.
	 */
	private static final String URL = "jdbc:h2:mem:lang;MODE=Oracle;DB_CLOSE_DELAY=-1";
	private static Connection db;

	@BeforeClass
	public static void database() throws Exception {
		// These are set before any lookup; the JNDI test below changes a setting later and reloads
		// the settings for it to apply.
		System.setProperty(LanguageDAO.class.getName(), OracleLanguageDAOImpl.class.getName());
		System.setProperty(LangProperty.DB_DRIVER, "org.h2.Driver");
		System.setProperty(LangProperty.DB_URL, URL);
		System.setProperty(LangProperty.DB_USERNAME, "sa");
		System.setProperty(LangProperty.DB_PASSWORD, "");
		System.setProperty(LangProperty.MISSING_KEY, LangProperty.MISSING_KEY_SAVE);
		db = DriverManager.getConnection(URL, "sa", "");
		db.createStatement().execute("runscript from 'classpath:/lang_schema.sql'");
		// Locale columns hold supported-language ids: the tests read 1 as Swedish, 2 as German and
		// 3 as English.
		update("insert into lang_master(langid, langkey, status, module) values (?, ?, ?, ?)", 1001, "Search", 1, "wms.core");
		update("insert into lang_master(langid, langkey, status, module) values (?, ?, ?, ?)", 1002, "Key", 0, "wms.core");
		update("insert into lang_text(langid, langkeyid, locale, text, status) values (?, ?, ?, ?, ?)", 1011, 1001, 1, "Sök", 1);
		update("insert into lang_text(langid, langkeyid, locale, text, status) values (?, ?, ?, ?, ?)", 1012, 1001, 3, "Search", 1);
		update("insert into lang_text(langid, langkeyid, locale, text, status) values (?, ?, ?, ?, ?)", 1013, 1002, 1, "Nyckel", 0);
		// A text in a language that is not supported is left out of the cache.
		update("insert into lang_text(langid, langkeyid, locale, text, status) values (?, ?, ?, ?, ?)", 1015, 1002, 9, "Clé", 0);
		// This is customer 1's own text for the Swedish text 1011 of Search.
		update("insert into lang_customtext(langid, langtextid, customid, text, status) values (?, ?, ?, ?, ?)", 1021, 1011, 1, "Sökning", 1);
	}

	/**
	 * Profiles are reset before each test because tests switch the user to customer 1 or to
	 * English.
	 */
	@Before
	public void profiles() {
		UserProfileUtil.setProfile(profile("sv_SE", 0));
		UserProfileUtil.setAdminProfile(profile("sv_SE", 0));
	}

	/**
	 * Binds the values in order to the 1-based parameters with setObject, so any type the driver
	 * converts can be passed.
	 */
	private static void update(String sql, Object... values) throws Exception {
		PreparedStatement stmt = db.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			stmt.setObject(i + 1, values[i]);
		}
		stmt.executeUpdate();
		stmt.close();
	}

	/**
	 * Returns the first column of the first row as a string, or null when there is no row, so
	 * counts and statuses are compared as strings such as "3".
	 */
	private static String value(String sql, Object... values) throws Exception {
		PreparedStatement stmt = db.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			stmt.setObject(i + 1, values[i]);
		}
		ResultSet rs = stmt.executeQuery();
		String value = rs.next() ? rs.getString(1) : null;
		stmt.close();
		return value;
	}

	/**
	 * Reads a key's text straight from the table for a numeric locale id, without the cache.
	 */
	private static String text(String key, int locale) throws Exception {
		return value("select text from lang_text, lang_master where langkeyid = lang_master.langid and langkey = ? and locale = ?", key, locale);
	}

	@Test
	public void textsAndCustomerTextsFromTheTables() {
		// Customer 1 gets its own Search text but the plain Nyckel for Key, which has no customer
		// text.
		assertEquals("Sök", Lang.getText("Search"));
		UserProfileUtil.setProfile(profile("sv_SE", 1));
		assertEquals("Sökning", Lang.getText("Search"));
		assertEquals("Nyckel", Lang.getText("Key"));
		UserProfileUtil.setProfile(profile("en_US", 0));
		assertEquals("Search", Lang.getText("Search"));
	}

	@Test
	public void mainsListKeysAndReloadTheCache() throws Exception {
		// Rows written through db are not in the cache until LanguageCacheHandler.main reloads it.
		// LanguageConnection.main then prints each key as "key: ..." to System.out, which is
		// captured here.
		update("insert into lang_master(langid, langkey, status, module) values (?, ?, ?, ?)", 1003, "Reloaded", 1, "wms.core");
		update("insert into lang_text(langid, langkeyid, locale, text, status) values (?, ?, ?, ?, ?)", 1014, 1003, 1, "Omläst", 1);
		LanguageCacheHandler.main(new String[0]);
		assertEquals("Omläst", Lang.getText("Reloaded"));

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			LanguageConnection.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("key: Search"));
		assertTrue(printed.toString().contains("key: Reloaded"));
	}

	@Test
	public void createAndUpdate() throws Exception {
		// create writes a Swedish text, locale 1. The customer text added through db is seen only
		// after the cache reload.
		LangAdmin.create("Created", "Skapad");
		assertEquals("Skapad", text("Created", 1));
		String textId = value("select langid from lang_text where text = ?", "Skapad");
		update("insert into lang_customtext(langid, langtextid, customid, text, status) values (?, ?, ?, ?, ?)", 1022, textId, 1, "Kundens", 1);
		LanguageCacheHandler.main(new String[0]);
		LanguageData created = LangAdmin.getLanguageData("Created");
		// With custom id 0 the plain text is returned.
		assertEquals("Skapad", created.getText());

		// updateText changes both the table and what Lang returns, with no reload.
		LangAdmin.updateText(created.getId(), "Skapad text", "1");
		assertEquals("Skapad text", text("Created", 1));
		assertEquals("Skapad text", Lang.getText("Created"));

		// updateCustomText takes the id of the customer text row.
		LangAdmin.updateCustomText(1022, "Kundens text", "2");
		assertEquals("Kundens text", value("select text from lang_customtext where langid = ?", 1022));
		UserProfileUtil.setProfile(profile("sv_SE", 1));
		assertEquals("Kundens text", Lang.getText("Created"));

		// updateKey stores the status and registers the key for the file path, which
		// getSearchFiles then lists and a file-id text search finds.
		LangAdmin.updateKey(1002, "2", "pages/search.jsp");
		assertEquals("2", value("select status from lang_master where langid = ?", 1002));
		SearchFile file = (SearchFile) LangAdmin.getSearchFiles().iterator().next();
		assertEquals("pages/search.jsp", file.getName());
		TextSearchData inFile = new TextSearchData();
		inFile.setFileId(new Long(file.getId()));
		assertEquals(java.util.Arrays.asList("Key"), keys(LangAdmin.search(inFile)));
	}

	@Test
	public void searches() throws Exception {
		// A key search with "Sea" and a text search with "Nyck" each find one key. A customer
		// search gives data whose getText is the plain Swedish text.
		KeySearchData byKey = new KeySearchData();
		byKey.setKey("Sea");
		assertEquals(java.util.Arrays.asList("Search"), keys(LangAdmin.search(byKey)));
		TextSearchData byText = new TextSearchData();
		byText.setText("Nyck");
		assertEquals(java.util.Arrays.asList("Key"), keys(LangAdmin.search(byText)));
		CustomerSearchData byCustomer = new CustomerSearchData();
		byCustomer.setCustomer(new Long(1));
		LanguageData custom = (LanguageData) LangAdmin.search(byCustomer).iterator().next();
		assertEquals("Search", custom.getKey());
		assertEquals("Sök", custom.getText());

		assertEquals(java.util.Arrays.asList("Search"), keys(LangAdmin.getSimilarity("Serch")));
		List texts = new ArrayList();
		for (Iterator i = LangAdmin.getTranslations("Key").iterator(); i.hasNext();) {
			texts.add(((LanguageData) i.next()).getText());
		}
		// With missing keys saved, the German and English texts are created with the key as text.
		assertEquals(java.util.Arrays.asList("Nyckel", "Key", "Key"), texts);
		assertEquals("Key", text("Key", 2));
	}

	@Test
	public void missingKeyIsSavedWithItsText() throws Exception {
		// The saved key gets status 0 and its key as its English text, locale 3.
		UserProfileUtil.setProfile(profile("en_US", 0));
		assertEquals("Missing key", Lang.getText("Missing key"));
		assertEquals("0", value("select status from lang_master where langkey = ?", "Missing key"));
		assertEquals("Missing key", text("Missing key", 3));
	}

	@Test
	public void batchWritesEveryQueuedRow() throws Exception {
		// Drives the DAO directly with a BatchInsertUpdate on a connection taken under
		// forceClientControl. createKey and update only queue rows, which endBatch writes, and
		// forceClose in finally ends the connection whatever happens. The SearchKey gets locale id
		// 1 set explicitly, as the tests read Swedish rows by that id.
		OracleLanguageDAOImpl dao = new OracleLanguageDAOImpl();
		SearchKey swedish = new SearchKey(new Locale("sv", "SE"));
		swedish.setLocaleId(1);
		LanguageConnection.forceClientControl();
		try {
			BatchInsertUpdate batch = new BatchInsertUpdate(new LanguageConnection().initConnection());
			dao.setBatchInsertUpdate(batch);
			for (int i = 1; i <= 3; i++) {
				dao.createKey("Batch key " + i, swedish);
				// New keys of one new file: the file is queued once.
				UpdateLanguageData key = UpdateLanguageData.newInstance(0L, "Batch file key " + i, new Integer(0));
				key.setFilePath("pages/batch.jsp");
				dao.update(key);
			}
			batch.endBatch();
		} finally {
			LanguageConnection.forceClose();
		}
		// Expects three keys, each with its Swedish text, one file row and three links from the
		// file to its keys.
		assertEquals("3", value("select count(*) from lang_master where langkey like ?", "Batch key %"));
		for (int i = 1; i <= 3; i++) {
			assertEquals("Batch key " + i, text("Batch key " + i, 1));
		}
		assertEquals("1", value("select count(*) from lang_files where filepath = ?", "pages/batch.jsp"));
		assertEquals("3", value("select count(*) from lang_files_keys, lang_files where lang_files_keys.fileid = lang_files.fileid"
				+ " and filepath = ?", "pages/batch.jsp"));

		// The next batch gets a new connection, and a row that the database refuses fails endBatch.
		LanguageConnection.forceClientControl();
		try {
			BatchInsertUpdate batch = new BatchInsertUpdate(new LanguageConnection().initConnection());
			dao.setBatchInsertUpdate(batch);
			// The key has 1001 characters, which the test expects to exceed the key column, so the
			// queued row fails only at endBatch with an SQLException.
			dao.createKey(String.join("", Collections.nCopies(1001, "k")), swedish);
			try {
				batch.endBatch();
				fail("a key longer than its column");
			} catch (SQLException expected) {
			}
		} finally {
			LanguageConnection.forceClose();
		}
	}

	@Test
	public void failuresLeaveTheCacheAsItWas() throws Exception {
		// updateText with an unknown id throws CreateException and leaves the cache size
		// unchanged. With two tables renamed, getSearchFiles throws SearchException, and the
		// reload in finally runs before they are renamed back, so it cannot read the texts. The
		// test expects that reload to return normally and the cache to remain the same object with
		// the same size.
		Collection cache = LanguageCacheHandler.getCache();
		int size = cache.size();
		try {
			LangAdmin.updateText(999999, "Nothing", "1");
			fail();
		} catch (CreateException expected) {
		}
		assertEquals(size, cache.size());

		db.createStatement().execute("alter table lang_files rename to lang_files_gone");
		db.createStatement().execute("alter table lang_text rename to lang_text_gone");
		try {
			LangAdmin.getSearchFiles();
			fail();
		} catch (SearchException expected) {
		} finally {
			LanguageCacheHandler.main(new String[0]);
			db.createStatement().execute("alter table lang_files_gone rename to lang_files");
			db.createStatement().execute("alter table lang_text_gone rename to lang_text");
		}
		assertSame(cache, LanguageCacheHandler.getCache());
		assertEquals(size, cache.size());
	}

	@Test
	public void connectionThroughJndiDataSource() throws Exception {
		// A second named database with one key is bound under java:comp/env/jdbc/lang through
		// Spring's mock naming context. The datasource type plus a reload makes the empty key
		// search list only that key. Clearing the type and reloading in finally returns later
		// tests to the driver settings.
		String jndiUrl = "jdbc:h2:mem:jndi;MODE=Oracle;DB_CLOSE_DELAY=-1";
		Connection jndiDb = DriverManager.getConnection(jndiUrl, "sa", "");
		jndiDb.createStatement().execute("runscript from 'classpath:/lang_schema.sql'");
		PreparedStatement insert = jndiDb.prepareStatement("insert into lang_master(langid, langkey, status) values (?, ?, ?)");
		insert.setLong(1, 1);
		insert.setString(2, "Jndi key");
		insert.setInt(3, 1);
		insert.executeUpdate();
		JdbcDataSource source = new JdbcDataSource();
		source.setURL(jndiUrl);
		source.setUser("sa");
		SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("java:comp/env/jdbc/lang", source);
		System.setProperty(LangProperty.DB_TYPE, "datasource");
		LangProperty.reloadProperties();
		try {
			assertEquals(java.util.Arrays.asList("Jndi key"), keys(LangAdmin.search(new KeySearchData())));
		} finally {
			System.clearProperty(LangProperty.DB_TYPE);
			LangProperty.reloadProperties();
		}
	}
}
