/*
 * Renders each JSP tag through a Spring mock page context and compares the text it writes to the
 * response. The thread's profile is reset to sv_SE before every test. The tests cover LangTag and
 * ExceptionTag translation, LangTag rendered from several threads with different profiles at once,
 * and select, input and checkbox HTML including escaping. They also cover date, number, currency
 * and percentage formatting with the error text for unparseable input, plus DojoDynamicMenu,
 * SelectItemCollections and TagUtils.getParameter. render is package-visible so other tag tests in
 * this package can use it.
 */
package com.lannezo.lang.web.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lannezo.lang.data.CustomerData;
import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.data.admin.SearchFile;
import com.lannezo.lang.data.admin.SupportedLocale;
import com.lannezo.lang.exception.LocalizedException;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.lang.util.formatter.objects.Currency;
import com.lannezo.lang.util.formatter.objects.DateTime;
import com.lannezo.lang.util.formatter.objects.Percentage;
import com.lannezo.lang.web.util.DojoDynamicMenu;
import com.lannezo.lang.web.util.SelectItemCollections;
import com.lannezo.lang.web.util.TagUtils;
import com.lannezo.web.data.SelectItem;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.servlet.jsp.tagext.TagSupport;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * The tags' output in the user's locale (sv_SE unless set), and the web utilities.
 */
public class TagsTest {
	/**
	 * The moment is built from calendar fields in the JVM's default time zone, which makes the
	 * expected date and time strings below those fields.
	 */
	private static final Date MOMENT = new GregorianCalendar(2026, Calendar.DECEMBER, 17, 14, 39, 24).getTime();
	/**
	 * Expected message for the unparseable input "abc", shared by the currency, percentage, date
	 * and date-time cases.
	 */
	private static final String ERROR = "Illegal character: a at position: 0.";

	/**
	 * Runs before each test because some tests switch the thread's profile to another locale.
	 */
	@Before
	public void swedish() {
		UserProfileUtil.setProfile(new UserProfile("sv_SE"));
	}

	/**
	 * The start and end tags are run in order, and the page writer is flushed so its buffered
	 * output reaches the response before it is read. The response uses UTF-8 so that non-ASCII
	 * letters such as å and ö read back unchanged.
	 */
	static String render(TagSupport tag) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		MockPageContext page = new MockPageContext(new MockServletContext(), new MockHttpServletRequest(), response);
		tag.setPageContext(page);
		tag.doStartTag();
		tag.doEndTag();
		page.getOut().flush();
		return response.getContentAsString();
	}

	@Test
	public void langAndExceptionTags() throws Exception {
		LangTag lang = new LangTag();
		lang.setKey("Search {0}");
		lang.setArg1("kund");
		assertEquals("Sök kund", render(lang));
		// After rendering, doStartTag still returns EVAL_BODY_INCLUDE, so the tag's body is
		// evaluated.
		assertEquals(TagSupport.EVAL_BODY_INCLUDE, lang.doStartTag());

		// With the profile switched to German, the exception's message key is translated and its
		// argument "main" is filled into {0}.
		UserProfileUtil.setProfile(new UserProfile("de_DE"));
		ExceptionTag exception = new ExceptionTag();
		exception.setException(new LocalizedException("Error in {0}.", "main"));
		assertEquals("Fehler in main.", render(exception));
	}

	@Test
	public void langTagFromManyThreadsAtOnce() throws Exception {
		// Each row holds a locale, a key, an argument (or null) and the expected output.
		final String[][] cases = { { "sv_SE", "Filter", null, "Sök filter" }, { "en_US", "Filter", null, "Search filter" },
				{ "sv_SE", "Search {0}", "kund", "Sök kund" }, { "en_US", "Search {0}", "customer", "Search customer" } };
		// The pool has one thread per case, which the barrier needs: with fewer threads the
		// waiting tasks would block the rest and await would never return.
		ExecutorService threads = Executors.newFixedThreadPool(cases.length);
		// The barrier holds each thread until every one has set its own profile, so the render
		// loops run at the same time.
		final CyclicBarrier start = new CyclicBarrier(cases.length);
		List<Future<Integer>> wrong = new ArrayList<Future<Integer>>();
		for (final String[] c : cases) {
			wrong.add(threads.submit(() -> {
				UserProfileUtil.setProfile(new UserProfile(c[0]));
				start.await();
				int count = 0;
				for (int i = 0; i < 1000; i++) {
					LangTag lang = new LangTag();
					lang.setKey(c[1]);
					lang.setArg1(c[2]);
					// Mismatches are counted inside the task instead of being asserted there. The
					// main thread then checks each count through get(), which also rethrows a
					// failure in the task as ExecutionException.
					if (!c[3].equals(render(lang)))
						count++;
				}
				return count;
			}));
		}
		for (Future<Integer> each : wrong)
			assertEquals(0, each.get().intValue());
		threads.shutdown();
	}

	@Test
	public void selectTags() throws Exception {
		SelectTag select = new SelectTag();
		select.setName("choice");
		select.setLabel("Key");
		select.setData(Arrays.asList(new SelectItem("1", "Search"), new SelectItem("2", "Filter"), new SelectItem("3", "<b>")));
		select.setSelected("2");
		// Expected HTML: the label is translated, an empty "-- select --" option comes first, the
		// matching value is marked selected, item texts are translated, and "<b>" is escaped.
		assertEquals("<label>Nyckel</label><select  name=\"choice\" ><option value=\"\">-- select --</option>"
				+ "<option value=\"1\" >Sök</option><option value=\"2\" selected>Sök filter</option>"
				+ "<option value=\"3\" >&lt;b&gt;</option></select>", render(select));

		AdminSelectTag languages = new AdminSelectTag();
		// In language mode the select posts the locale request parameter, and its options list the
		// supported locales with the current sv_SE marked selected.
		languages.setLanguage(true);
		String html = render(languages);
		assertTrue(html, html.contains("name=\"lang.profile.locale.request\""));
		assertTrue(html, html.contains("onChange=\"selectLanguage(options[selectedIndex].value);\""));
		assertTrue(html, html.contains("<option value=\"sv_SE\" selected>Swedish</option><option value=\"de_DE\" >German</option>"));

		AdminSelectTag customers = new AdminSelectTag();
		customers.setAdminCustom(true);
		html = render(customers);
		assertTrue(html, html.contains("name=\"lang.admin.custom.request\""));
		assertTrue(html, html.contains("<option value=\"1\" >Fortum</option>"));
	}

	@Test
	public void inputTextAndCheckBox() throws Exception {
		InputTextTag input = new InputTextTag();
		input.setStyleId("key");
		input.setLabel("Key");
		input.setValue("a \"b\"");
		// The double quotes inside the value are escaped as &quot; so the attribute stays closed.
		assertEquals("<label for=\"key\">Nyckel</label><input type=\"text\"  id=\"key\" value=\"a &quot;b&quot;\" />", render(input));

		CheckBoxTag box = new CheckBoxTag();
		box.setValue(true);
		assertEquals("<input type=\"checkbox\" checked=\"checked\"></input>", render(box));
	}

	@Test
	public void formattingTags() throws Exception {
		DateTag date = new DateTag();
		date.setDate(MOMENT);
		assertEquals("2026-12-17", render(date));
		// LONG style gives the Swedish long written form instead of the numeric date.
		date.setDateStyle(DateFormat.LONG);
		assertEquals("den 17 december 2026", render(date));

		DateTimeTag dateTime = new DateTimeTag();
		dateTime.setDate(new DateTime(MOMENT));
		assertEquals("2026-12-17 14:39", render(dateTime));
		// A date can also be given as text, which is parsed; MEDIUM time style adds seconds to the
		// output.
		dateTime.setDate("2026-12-17 14:39:24");
		dateTime.setTimeStyle(DateFormat.MEDIUM);
		assertEquals("2026-12-17 14:39:24", render(dateTime));

		NumberTag number = new NumberTag();
		number.setValue(new Long(1234567));
		assertEquals("1234567", render(number));

		CurrencyTag currency = new CurrencyTag();
		currency.setValue(new Currency("1234.5"));
		assertEquals("1 234,50 kr", render(currency));
		currency.setValue("abc");
		assertEquals(ERROR, render(currency));
		currency.setValue("1234,5");
		// A comma used as the decimal mark is not accepted as a currency value; the output reports
		// where parsing stopped in the text instead.
		assertEquals("Parser stopped at position: 6 for '1234,5' ", render(currency));

		PercentageTag percentage = new PercentageTag();
		percentage.setValue(new Percentage("0.125"));
		// 0.125 is 12.5 percent, and it is shown rounded to a whole percent, 13 %.
		assertEquals("13 %", render(percentage));
		percentage.setValue("abc");
		assertEquals(ERROR, render(percentage));
	}

	@Test
	public void formattingInputTags() throws Exception {
		DateInputTag date = new DateInputTag();
		date.setValue((Object) MOMENT);
		assertEquals("<input type=\"text\"  value=\"2026-12-17\"/>", render(date));
		date.setValue("abc");
		// For bad input the date input renders an empty value followed by the error text; the
		// percentage input at the end puts the error inside the value attribute instead.
		assertEquals("<input type=\"text\"  value=\"\" />" + ERROR, render(date));

		DateTimeInputTag dateTime = new DateTimeInputTag();
		dateTime.setValue((Object) new DateTime(MOMENT));
		assertEquals("<input type=\"text\"  value=\"2026-12-17 14:39\"/>", render(dateTime));
		dateTime.setValue("abc");
		assertEquals("<input type=\"text\"  value=\"\" />" + ERROR, render(dateTime));

		NumberInputTag number = new NumberInputTag();
		number.setValue((Object) new Long(1234567));
		assertEquals("<input type=\"text\"  value=\"1234567\"/>", render(number));

		CurrencyInputTag currency = new CurrencyInputTag();
		currency.setValue((Object) new Currency("1234.5"));
		assertEquals("<input type=\"text\"  value=\"1 234,50 kr\"/>", render(currency));
		currency.setValue("abc");
		assertEquals("<input type=\"text\"  value=\"\"/>" + ERROR, render(currency));

		PercentageInputTag percentage = new PercentageInputTag();
		percentage.setValue((Object) new Percentage("0.125"));
		assertEquals("<input type=\"text\"  value=\"13 %\"/>", render(percentage));
		percentage.setValue("abc");
		assertEquals("<input type=\"text\" value=\"" + ERROR + "\" />", render(percentage));
	}

	@Test
	public void languageMenuScript() {
		String script = DojoDynamicMenu.getLanguageMenuJS("menu");
		// One menu item is added per supported locale, in order, and the index appears in both the
		// click function name and the item variable.
		assertTrue(script, script.contains("caption: \"Swedish\", onClick: function clickIT0(){selectLanguage('sv_SE');}});\nmenu.addChild(lang0);"));
		assertTrue(script, script.contains("selectLanguage('de_DE');}});\nmenu.addChild(lang1);"));
		assertTrue(script, script.contains("selectLanguage('en_US');}});\nmenu.addChild(lang2);"));
	}

	/**
	 * Turns each SelectItem into "value=text" so whole lists can be compared as strings; any other
	 * element type throws ClassCastException.
	 */
	private static List items(Collection items) {
		List values = new ArrayList();
		for (Object o : items) {
			values.add(((SelectItem) o).getValue() + "=" + ((SelectItem) o).getText());
		}
		return values;
	}

	@Test
	public void selectItemsForEachType() {
		LanguageData data = new LanguageData();
		data.setId(7);
		data.setText("Sök");
		assertEquals(Arrays.asList("7=Sök"), items(SelectItemCollections.toSelectItems(Arrays.asList(data))));
		assertEquals(Arrays.asList("1=Fortum"), items(SelectItemCollections.toSelectItems(Arrays.asList(new CustomerData(1, "Fortum")))));
		assertEquals(Arrays.asList("de_DE=German"), items(SelectItemCollections.toSelectItems(
				Arrays.asList(new SupportedLocale(2, new Locale("de", "DE"), "German")))));
		SearchFile file = new SearchFile();
		file.setId(3);
		file.setName("index.jsp");
		assertEquals(Arrays.asList("3=index.jsp"), items(SelectItemCollections.toSelectItems(Arrays.asList(file))));
		// The status list is copied into a LinkedHashMap so the converted items keep the map's
		// order and entry 0 can be checked first.
		Map statuses = new LinkedHashMap(LanguageData.getStatusList());
		assertEquals("0=Not translated, not approved", items(SelectItemCollections.toSelectItems(statuses)).get(0));
		Collection empty = Collections.EMPTY_LIST;
		// An empty collection comes back as the same instance, not a new list.
		assertSame(empty, SelectItemCollections.toSelectItems(empty));
		try {
			// A plain String is not a supported element type, so the conversion must throw
			// IllegalArgumentException.
			SelectItemCollections.toSelectItems(Arrays.asList("text"));
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void emptyAndNullParametersGiveEmptyString() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("given", "value");
		request.setParameter("empty", "");
		// The literal text "null" is treated like a missing or empty parameter, so all three cases
		// give "".
		request.setParameter("nullText", "null");
		assertEquals("value", TagUtils.getParameter(request, "given"));
		assertEquals("", TagUtils.getParameter(request, "empty"));
		assertEquals("", TagUtils.getParameter(request, "nullText"));
		assertEquals("", TagUtils.getParameter(request, "missing"));
	}
}
