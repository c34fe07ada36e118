package com.lannezo.lang.data;

import com.lannezo.lang.util.LangUtil;

import java.util.Locale;

/**
 * The locale and the customer (custom id, 0 for none) whose texts a user is shown.
 */
public class UserProfile {
	private Locale locale;
	private long customId;

	public UserProfile() {
	}

	/**
	 * @param locale locale in the form "sv_SE"
	 */
	public UserProfile(String locale) {
		this.locale = LangUtil.getLocale(locale);
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public long getCustomId() {
		return customId;
	}

	public void setCustomId(long customId) {
		this.customId = customId;
	}
}
