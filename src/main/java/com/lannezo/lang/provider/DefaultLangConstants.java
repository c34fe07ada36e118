/*
 * Parses both setting lists in the constructor into SupportedLocale and CustomerData objects, kept
 * in ArrayLists in setting order, and answers lookups by linear scans over them. Each entry is
 * trimmed and split on colons. A non-numeric id throws NumberFormatException and an entry with too
 * few parts throws ArrayIndexOutOfBoundsException; either one ends the constructor.
 */
package com.lannezo.lang.provider;

import com.lannezo.lang.data.CustomerData;
import com.lannezo.lang.data.admin.SupportedLocale;
import com.lannezo.lang.util.LangProperty;
import com.lannezo.lang.util.LangUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

/**
 * Supported languages and customers read from the settings, once, when the container creates
 * this. com.lannezo.lang.languages lists "id:locale:text key" entries and
 * com.lannezo.lang.customers lists "id:name" entries, each list separated by commas.
 */
public class DefaultLangConstants implements LangConstants {
	private Collection languages = new ArrayList();
	private Collection customers = new ArrayList();

	public DefaultLangConstants() {
		String[] entries = LangProperty.getValue(LangProperty.LANGUAGES).split(",");
		for (int i = 0; i < entries.length; i++) {
			// Trimming lets the list have spaces after its commas; an id such as " 2" would
			// otherwise fail Integer.parseInt.
			String[] parts = entries[i].trim().split(":");
			languages.add(new SupportedLocale(Integer.parseInt(parts[0]), LangUtil.getLocale(parts[1]), parts[2]));
		}
		entries = LangProperty.getValue(LangProperty.CUSTOMERS).split(",");
		for (int i = 0; i < entries.length; i++) {
			String[] parts = entries[i].trim().split(":");
			customers.add(new CustomerData(Integer.parseInt(parts[0]), parts[1]));
		}
	}

	/**
	 * Returns the list itself, in setting order, not a copy.
	 */
	public Collection getSupportedLanguages() {
		return languages;
	}

	public Collection getExistingCustomers() {
		return customers;
	}

	/**
	 * Null when the locale is not supported.
	 */
	public SupportedLocale getLanguage(Locale locale) {
		// If two entries share a locale, the first in setting order wins. A null locale matches
		// nothing, since Locale.equals returns false for null.
		Iterator i = languages.iterator();
		while (i.hasNext()) {
			SupportedLocale language = (SupportedLocale) i.next();
			if (language.getLocale().equals(locale)) {
				return language;
			}
		}
		return null;
	}

	public SupportedLocale getLanguage(int id) {
		Iterator i = languages.iterator();
		while (i.hasNext()) {
			SupportedLocale language = (SupportedLocale) i.next();
			if (language.getId() == id) {
				return language;
			}
		}
		return null;
	}

	/**
	 * Names compare case-sensitively, and an unknown or null name gives null.
	 */
	public CustomerData getCustomer(String customerName) {
		Iterator i = customers.iterator();
		while (i.hasNext()) {
			CustomerData customer = (CustomerData) i.next();
			if (customer.getName().equals(customerName)) {
				return customer;
			}
		}
		return null;
	}

	public CustomerData getCustomer(long customerId) {
		Iterator i = customers.iterator();
		while (i.hasNext()) {
			CustomerData customer = (CustomerData) i.next();
			if (customer.getId() == customerId) {
				return customer;
			}
		}
		return null;
	}
}
