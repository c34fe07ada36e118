/*
 * Runs lookups and administration through Lang and LangAdmin against the text data of the default
 * setup, and the expected values depend on its keys and texts. Before each test both the user and
 * the admin profile are reset to Swedish with custom id 0, since tests replace them. Tests that
 * change key handling, System.out or settings restore them in a finally block or at their end, so
 * later tests see the defaults.
 */
package com.lannezo.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lannezo.lang.data.CustomerData;
import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.data.Similarity;
import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.data.admin.CustomerSearchData;
import com.lannezo.lang.data.admin.KeySearchData;
import com.lannezo.lang.exception.LocalizedException;
import com.lannezo.lang.util.KeyHandlingUtil;
import com.lannezo.lang.util.LangProperty;
import com.lannezo.lang.util.Logger;
import com.lannezo.lang.util.UserProfileUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Test;

/**
 * Text lookup and administration with the default settings: LangDataBaseImpl over the in-memory
 * JavaDB data.
 */
public class LangTest {
	private static final Locale SV = new Locale("sv", "SE");
	private static final Locale DE = new Locale("de", "DE");
	private static final Locale EN = new Locale("en", "US");

	@Before
	public void profiles() {
		UserProfileUtil.setProfile(profile("sv_SE", 0));
		UserProfileUtil.setAdminProfile(profile("sv_SE", 0));
	}

	/**
	 * Shared with the DAO test through a static import.
	 */
	public static UserProfile profile(String locale, long customId) {
		UserProfile profile = new UserProfile(locale);
		profile.setCustomId(customId);
		return profile;
	}

	/** The keys of language data or of similarities. */
	public static List keys(Collection data) {
		// Keeps the input order. A Similarity is unwrapped to its data, and any other element must
		// be a LanguageData or the cast fails.
		List keys = new ArrayList();
		for (Iterator i = data.iterator(); i.hasNext();) {
			Object o = i.next();
			keys.add(o instanceof Similarity ? ((Similarity) o).getData().getKey() : ((LanguageData) o).getKey());
		}
		return keys;
	}

	@Test
	public void textInEachLocale() {
		// The default profile is Swedish, and an unknown key comes back as the key itself.
		assertEquals("Sök filter", Lang.getText("Filter"));
		UserProfileUtil.setProfile(profile("de_DE", 0));
		assertEquals("Filter Suchen", Lang.getText("Filter"));
		UserProfileUtil.setProfile(profile("en_US", 0));
		assertEquals("Search filter", Lang.getText("Filter"));
		assertEquals("No such key", Lang.getText("No such key"));
	}

	@Test
	public void customerTextFallsBackToPlainText() {
		// Customer 1 has its own text for Search but none for Searchresult, which gives the
		// locale's plain text.
		UserProfileUtil.setProfile(profile("sv_SE", 1));
		assertEquals("Sökning", Lang.getText("Search"));
		assertEquals("Sökresultat", Lang.getText("Searchresult"));
	}

	@Test
	public void newlineComesBackAsBackslashN() throws Exception {
		// A stored newline comes back as a backslash followed by n.
		LangAdmin.create("Two lines", "first\nsecond");
		assertEquals("first\\nsecond", Lang.getText("Two lines"));
	}

	@Test
	public void formattedTextAndLocalizedMessage() {
		// The key is looked up first and the arguments are then put into {0}. A LocalizedException
		// is handled the same way, here in German.
		assertEquals("Sök kund", Lang.getText("Search {0}", new Object[] { "kund" }));
		UserProfileUtil.setProfile(profile("de_DE", 0));
		assertEquals("Fehler in main.", Lang.getLocalizedMessage(new LocalizedException("Error in {0}.", "main")));
	}

	@Test
	public void formattedTextFromManyThreadsAtOnce() throws Exception {
		// Each of four threads formats its own day 2000 times and counts results that differ from
		// its expected text, so formatter state shared between threads would show as a nonzero
		// count. The task sets its own profile because pool threads do not run the @Before method.
		ExecutorService threads = Executors.newFixedThreadPool(4);
		List<Future<Integer>> wrong = new ArrayList<Future<Integer>>();
		for (int t = 0; t < 4; t++) {
			final Object[] day = { new GregorianCalendar(2026, Calendar.DECEMBER, 17 + t).getTime() };
			final String expected = "Due 2026-12-" + (17 + t);
			wrong.add(threads.submit(() -> {
				UserProfileUtil.setProfile(profile("sv_SE", 0));
				int count = 0;
				for (int i = 0; i < 2000; i++) {
					if (!expected.equals(Lang.getText("Due {0,date,yyyy-MM-dd}", day)))
						count++;
				}
				return count;
			}));
		}
		// get also rethrows any exception thrown inside a task.
		for (Future<Integer> each : wrong)
			assertEquals(0, each.get().intValue());
		threads.shutdown();
	}

	@Test
	public void createAndUpdateTexts() throws Exception {
		LangAdmin.create("Created key", "Skapad");
		LanguageData data = LangAdmin.getLanguageData("Created key");
		assertEquals("Skapad", data.getText());
		assertEquals(LanguageData.UNTRANSLATED_UNAPPROVED, data.getStatus());

		// Arguments given to a text without placeholders leave it unchanged. After the update,
		// both lookups, with and without arguments, must see the new text.
		assertEquals("Skapad", Lang.getText("Created key", new Object[] { "x" }));
		LangAdmin.updateText(data.getId(), "Skapad nyckel", "1");
		assertEquals("Skapad nyckel", Lang.getText("Created key"));
		assertEquals("Skapad nyckel", Lang.getText("Created key", new Object[] { "x" }));
		assertEquals(new Integer(1), LangAdmin.getLanguageData("Created key").getStatus());

		// With customer 1 set, the id from getLanguageData is the one updateCustomText takes.
		UserProfileUtil.setProfile(profile("sv_SE", 1));
		long customTextId = LangAdmin.getLanguageData("Key").getId();
		LangAdmin.updateCustomText(customTextId, "Identitet", "2");
		assertEquals("Identitet", Lang.getText("Key"));

		// updateKey with a file path also registers the key for that file. A status that is not a
		// number throws NumberFormatException rather than CreateException.
		long keyId = LangAdmin.getKeyLanguageData("Language").getId();
		LangAdmin.updateKey(keyId, "2", "pages/index.jsp");
		assertEquals(new Integer(2), LangAdmin.getKeyLanguageData("Language").getStatus());
		try {
			LangAdmin.updateKey(keyId, "approved");
			fail("status must be a number");
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void searches() throws Exception {
		KeySearchData byKey = new KeySearchData();
		byKey.setKey("Search");
		// Matches the three keys beginning with Search, in this order.
		assertEquals(java.util.Arrays.asList("Search", "Search {0}", "Searchresult"), keys(LangAdmin.search(byKey)));
		KeySearchData byStatus = new KeySearchData();
		byStatus.setStatus(new Integer(2));
		assertTrue(keys(LangAdmin.search(byStatus)).contains("Show alternative keys"));
		// An empty search returns every key, at least 21 in this data.
		assertTrue(LangAdmin.search(new KeySearchData()).size() >= 21);
		KeySearchData byBoth = new KeySearchData();
		byBoth.setKey("Search");
		byBoth.setStatus(LangAdmin.getKeyLanguageData("Search").getStatus());
		// Key and status together must list Search only once.
		assertEquals(1, Collections.frequency(keys(LangAdmin.search(byBoth)), "Search"));

		CustomerSearchData byCustomer = new CustomerSearchData();
		byCustomer.setCustomer(new Long(1));
		assertEquals(java.util.Arrays.asList("Search", "Key", "Status", "Filter"), keys(LangAdmin.search(byCustomer)));
	}

	@Test
	public void similarKeysWithinAThirdOfTheKeyLength() {
		// "Serch" has five characters, so the limit is 5 / 3 = 1, and Search at distance 1 is
		// accepted. "Sxxrch" has six, so the limit is 2, and Search is two substitutions away.
		// "Sxxxch" needs three and finds nothing.
		Collection similar = LangAdmin.getSimilarity("Serch");
		assertEquals(java.util.Arrays.asList("Search"), keys(similar));
		assertEquals(1, ((Similarity) similar.iterator().next()).getSimilarity());
		assertEquals(java.util.Arrays.asList("Search"), keys(LangAdmin.getSimilarity("Sxxrch")));
		assertEquals(0, LangAdmin.getSimilarity("Sxxxch").size());
	}

	@Test
	public void translationsLanguagesAndCustomers() {
		List texts = new ArrayList();
		for (Iterator i = LangAdmin.getTranslations("Search").iterator(); i.hasNext();) {
			texts.add(((LanguageData) i.next()).getText());
		}
		// There is one text for each supported language, in the order of the supported languages.
		assertEquals(java.util.Arrays.asList("Sök", "Suchen", "Search"), texts);

		assertEquals(3, LangAdmin.getSupportedLanguages().size());
		assertEquals(2, LangAdmin.getSupportedLanguage(DE).getId());
		// An unsupported locale gives null, not an error.
		assertEquals(null, LangAdmin.getSupportedLanguage(Locale.FRANCE));
		CustomerData customer = (CustomerData) LangAdmin.getExistingCustomers().iterator().next();
		assertEquals("Fortum", customer.getName());

		// The current language and custom id come from the user profile.
		UserProfileUtil.setProfile(profile("en_US", 1));
		assertEquals(EN, LangAdmin.getCurrentLanguage());
		assertEquals(1, LangAdmin.getCurrentCustomId());
	}

	@Test
	public void missingKeySavedWhenSet() throws Exception {
		// With SAVE, a missing key is stored in the profile's locale and the key is still returned
		// as text. Key handling is restored to NONE so later lookups of unknown keys write
		// nothing.
		KeyHandlingUtil.setKeyHandling(KeyHandlingUtil.SAVE);
		try {
			UserProfileUtil.setProfile(profile("en_US", 0));
			assertEquals("Saved missing key", Lang.getText("Saved missing key"));
		} finally {
			KeyHandlingUtil.setKeyHandling(KeyHandlingUtil.NONE);
		}
		LanguageData data = LangAdmin.getLanguageData("Saved missing key");
		assertNotNull(data);
		assertEquals(EN, data.getLocale());
		KeySearchData byKey = new KeySearchData();
		byKey.setKey("Saved missing");
		assertEquals(1, LangAdmin.search(byKey).size());
	}

	@Test
	public void missingKeyLoggedOncePerLocale() {
		// With LOG, a missing key is printed to System.out once per key and locale. The two
		// Swedish lookups print one line and the English lookup a second, which names en_US.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		KeyHandlingUtil.setKeyHandling(KeyHandlingUtil.LOG);
		System.setOut(new PrintStream(log, true));
		try {
			Lang.getText("Logged missing key");
			Lang.getText("Logged missing key");
			UserProfileUtil.setProfile(profile("en_US", 0));
			Lang.getText("Logged missing key");
		} finally {
			System.setOut(out);
			KeyHandlingUtil.setKeyHandling(KeyHandlingUtil.NONE);
		}
		String[] lines = log.toString().split("\n");
		int count = 0;
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].contains("Logged missing key")) {
				count++;
			}
		}
		assertEquals(2, count);
		assertTrue(log.toString().contains("en_US"));
	}

	@Test
	public void loggerPrintsOnlyItsOwnMessage() {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// An error logged before System.out is captured must not appear with the later message,
		// which is printed as the class name, a dash and the text only.
		Logger logger = Logger.create(LangTest.class);
		logger.error(new Exception("Earlier failure"));
		System.setOut(new PrintStream(log, true));
		try {
			logger.info("Later message");
		} finally {
			System.setOut(out);
		}
		assertEquals(LangTest.class.getName() + " - Later message" + System.lineSeparator(), log.toString());
	}

	@Test
	public void settingsReadWhileTheyAreReloaded() throws Exception {
		// A system property overrides the database URL once settings are reloaded. While another
		// thread reloads them 100 times, every read must still give that URL. The property is
		// cleared and reloaded afterwards so other tests use the defaults.
		System.setProperty(LangProperty.DB_URL, "jdbc:h2:mem:reloaded");
		LangProperty.reloadProperties();
		Thread reloads = new Thread(() -> {
			for (int i = 0; i < 100; i++)
				LangProperty.reloadProperties();
		});
		reloads.start();
		int wrong = 0;
		while (reloads.isAlive()) {
			if (!"jdbc:h2:mem:reloaded".equals(LangProperty.getValue(LangProperty.DB_URL)))
				wrong++;
		}
		System.clearProperty(LangProperty.DB_URL);
		LangProperty.reloadProperties();
		assertEquals(0, wrong);
	}
}
