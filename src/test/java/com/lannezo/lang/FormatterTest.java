/*
 * Checks that UserLocaleFormatter reads and writes dates, numbers, currency, percentages, booleans
 * and strings in the locale of the current user profile. It also checks that SystemFormatter keeps
 * one fixed format whatever that locale is. Every locale-dependent test first sets the profile
 * through locale(), and the last test drives the setters of a bean through formatters found by
 * type.
 */
package com.lannezo.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.lang.util.formatter.objects.Currency;
import com.lannezo.lang.util.formatter.objects.DateTime;
import com.lannezo.lang.util.formatter.objects.Percentage;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * UserLocaleFormatter in the profile's locale and SystemFormatter in the system format.
 */
public class FormatterTest {
	/**
	 * DAY is local midnight and MOMENT is the same day with a time whose seconds are nonzero, so
	 * the asserts can tell formats that drop seconds from those that keep them.
	 */
	private static final Date DAY = new GregorianCalendar(2026, Calendar.DECEMBER, 17).getTime();
	private static final Date MOMENT = new GregorianCalendar(2026, Calendar.DECEMBER, 17, 14, 39, 24).getTime();

	private static void locale(String locale) {
		UserProfileUtil.setProfile(new UserProfile(locale));
	}

	/** Java's Swedish number format groups with a no-break space. */
	private static String plain(String s) {
		// Only output is cleaned; the parse calls are given plain spaces and the tests expect them
		// to be accepted.
		return s.replace('\u00a0', ' ');
	}

	/**
	 * Has setters only, which updateObject and updateString find by property name; the test reads
	 * the private fields directly, which the enclosing class may do.
	 */
	public static class Bean {
		private Long count;
		private String label;
		private int size;

		public void setCount(Long count) {
			this.count = count;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setSize(int size) {
			this.size = size;
		}
	}

	@Test
	public void datesInTwoLocales() throws Exception {
		locale("sv_SE");
		assertEquals(DAY, UserLocaleFormatter.parse(Date.class, "2026-12-17"));
		assertEquals("2026-12-17", UserLocaleFormatter.format(DAY));
		assertEquals("den 17 december 2026", UserLocaleFormatter.format(DAY, DateFormat.LONG));
		// A DateTime makes the formatter show the time. The default time style drops seconds,
		// while the overload with a medium time style keeps them.
		assertEquals("2026-12-17 14:39", UserLocaleFormatter.format(new DateTime(MOMENT)));
		assertEquals("2026-12-17 14:39:24", UserLocaleFormatter.format(new DateTime(MOMENT), DateFormat.SHORT, DateFormat.MEDIUM));
		// Parsing to DateTime.class must return that subclass, not a plain Date.
		Object parsed = UserLocaleFormatter.parse(DateTime.class, "2026-12-17 14:39");
		assertTrue(parsed instanceof DateTime);
		locale("en_US");
		assertEquals(DAY, UserLocaleFormatter.parse(Date.class, "12/17/26"));
		assertEquals("12/17/26", UserLocaleFormatter.format(DAY));
		assertEquals("December 17, 2026", UserLocaleFormatter.format(DAY, DateFormat.LONG));
		// A round trip through the default format loses the seconds, so the parsed value is
		// compared with the same moment at zero seconds.
		String dateTime = UserLocaleFormatter.format(new DateTime(MOMENT));
		assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 17, 14, 39).getTime(),
				UserLocaleFormatter.parse(DateTime.class, dateTime));
	}

	@Test
	public void numbersInTwoLocales() throws Exception {
		locale("sv_SE");
		// Swedish input uses a space for grouping and a comma for the decimal; the same digits
		// with US separators parse on the US profile further down.
		assertEquals(new Double(1234.5), UserLocaleFormatter.parse(Double.class, "1 234,5"));
		assertEquals("1 234,5", plain(UserLocaleFormatter.format(new Double(1234.5))));
		assertEquals(new Long(1000), UserLocaleFormatter.parse(Long.class, "1 000"));
		assertEquals(new Integer(12), UserLocaleFormatter.parse(Integer.class, "12"));
		assertEquals(new Double(-5), UserLocaleFormatter.parse(Double.class, "-5"));
		assertEquals(new Long(-42), UserLocaleFormatter.parse(Long.class, UserLocaleFormatter.format(new Long(-42))));
		// Currency shows two decimals with the Swedish suffix, and the parsed value is checked
		// with compareTo.
		assertEquals("1 234,50 kr", UserLocaleFormatter.format(new Currency("1234.5")));
		assertEquals(0, new Currency(1234.5).compareTo(UserLocaleFormatter.parse(Currency.class, "1 234,50 kr")));
		// 0.125 is 12.5 percent, shown with no decimals, and the test expects 13. Swedish puts a
		// space before the sign and US English none.
		assertEquals("13 %", UserLocaleFormatter.format(new Percentage(0.125)));
		locale("en_US");
		assertEquals(new Double(1234.5), UserLocaleFormatter.parse(Double.class, "1,234.5"));
		// The test expects at most two decimals, so 1234.567 rounds to 1,234.57.
		assertEquals("1,234.57", UserLocaleFormatter.format(new Double(1234.567)));
		assertEquals(new Long(1234), UserLocaleFormatter.parse(Long.class, "1,234"));
		assertEquals("$1,234.50", UserLocaleFormatter.format(new Currency(1234.5)));
		assertEquals(0, new Currency(1234.5).compareTo(UserLocaleFormatter.parse(Currency.class, "$1,234.50")));
		assertEquals("13%", UserLocaleFormatter.format(new Percentage(0.125)));
		assertEquals(0, new Percentage(0.5).compareTo(UserLocaleFormatter.parse(Percentage.class, "50%")));
	}

	@Test
	public void booleansAndStrings() throws Exception {
		// Words are matched without regard to case and after trimming, as " N " shows.
		String[] yes = { "yes", "TRUE", "on", "1", "enabled", "Y" };
		for (int i = 0; i < yes.length; i++) {
			assertEquals(yes[i], Boolean.TRUE, UserLocaleFormatter.parse(Boolean.class, yes[i]));
		}
		String[] no = { "no", "false", "off", "0", "disabled", " N " };
		for (int i = 0; i < no.length; i++) {
			assertEquals(no[i], Boolean.FALSE, UserLocaleFormatter.parse(Boolean.class, no[i]));
		}
		// An empty string parses to null, not to FALSE, and FALSE formats as an empty string, so
		// FALSE does not survive a round trip.
		assertNull(UserLocaleFormatter.parse(Boolean.class, ""));
		assertEquals("on", UserLocaleFormatter.format(Boolean.TRUE));
		assertEquals("", UserLocaleFormatter.format(Boolean.FALSE));
		assertEquals("text", UserLocaleFormatter.parse(String.class, "text"));
		assertEquals("text", UserLocaleFormatter.format("text"));
	}

	@Test
	public void parseErrorsAreLocalized() {
		locale("en_US");
		try {
			UserLocaleFormatter.parse(Double.class, "x12");
			fail();
		} catch (LocalizedFormatException e) {
			assertEquals("Illegal character: x at position: 0.", e.toString());
		}
		try {
			// Parsing must consume the whole input: "12abc" stops at position 2, after the digits,
			// instead of giving 12.
			UserLocaleFormatter.parse(Long.class, "12abc");
			fail();
		} catch (LocalizedFormatException e) {
			assertEquals("Parser stopped at position: 2 for '12abc' ", e.toString());
		}
		try {
			UserLocaleFormatter.parse(Double.class, "");
			fail();
		} catch (LocalizedFormatException e) {
			assertEquals("Parser stopped at position: 0 for '' ", e.toString());
		}
		try {
			UserLocaleFormatter.parse(Boolean.class, "maybe");
			fail();
		} catch (LocalizedFormatException e) {
			assertEquals("Can not convert boolean value: maybe", e.toString());
		}
		try {
			// A month of 13 is rejected rather than rolled into the next year.
			UserLocaleFormatter.parse(DateTime.class, "2026-13-45 10:00");
			fail();
		} catch (LocalizedFormatException expected) {
		}
		locale("sv_SE");
		try {
			// Without the currency suffix the parse stops at position 6, the end of the
			// six-character input.
			UserLocaleFormatter.parse(Currency.class, "1234,5");
			fail();
		} catch (LocalizedFormatException e) {
			assertEquals("Parser stopped at position: 6 for '1234,5' ", e.toString());
		}
	}

	@Test
	public void systemFormatIgnoresTheUserLocale() throws Exception {
		// The US profile is set so that any leak of the user locale into SystemFormatter would
		// show in its output.
		locale("en_US");
		assertEquals("2026-12-17", SystemFormatter.format(DAY));
		assertEquals(DAY, SystemFormatter.parse(Date.class, SystemFormatter.format(DAY)));
		assertEquals("1 234,5", plain(SystemFormatter.format(new Double(1234.5))));
		assertEquals(new Double(1234.5), SystemFormatter.parse(Double.class, SystemFormatter.format(new Double(1234.5))));
		assertEquals(new Long(-42), SystemFormatter.parse(Long.class, SystemFormatter.format(new Long(-42))));
		Object moment = SystemFormatter.parse(DateTime.class, "2026-12-17 14:39:24");
		assertTrue(moment instanceof DateTime);
		assertEquals(MOMENT, moment);
		// A value already of the target type is returned as it is, and an empty string gives null.
		assertEquals(new Long(5), SystemFormatter.parse(Long.class, new Long(5)));
		assertNull(SystemFormatter.parse(Long.class, ""));
	}

	@Test
	public void updateSetsBeanProperties() throws Exception {
		locale("sv_SE");
		Bean bean = new Bean();
		// updateObject parses the string in the profile's locale and passes the result to the
		// setter. updateString formats the object and sets the string property.
		Formatter.findFormatter(Long.class).updateObject("count", "1 000", bean);
		assertEquals(new Long(1000), bean.count);
		Formatter.findFormatter(Boolean.class).updateString("label", Boolean.TRUE, bean);
		assertEquals("on", bean.label);
		// An int setter takes the Integer parsed for it.
		Formatter.findFormatter(int.class).updateObject("size", "12", bean);
		assertEquals(12, bean.size);
	}
}
