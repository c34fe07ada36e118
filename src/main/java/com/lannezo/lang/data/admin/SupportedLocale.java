package com.lannezo.lang.data.admin;

import java.util.Locale;

/**
 * A supported language: its id in the text table, its locale and the text key of its name.
 */
public class SupportedLocale {
	private int id;
	private Locale locale;
	private String text;

	public SupportedLocale(int id, Locale locale, String text) {
		this.id = id;
		this.locale = locale;
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public Locale getLocale() {
		return locale;
	}

	public String getText() {
		return text;
	}
}
