package com.lannezo.lang.data;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One entry of language data: a key, or a key's text in a locale, or a customer's own text for
 * that key and locale.
 */
public class LanguageData {
	/**
	 * Status of a new key or text.
	 */
	public static final Integer UNTRANSLATED_UNAPPROVED = new Integer(0);

	/**
	 * Text keys of the statuses, in status order.
	 */
	private static final Map STATUS_LIST = new LinkedHashMap();

	static {
		STATUS_LIST.put(UNTRANSLATED_UNAPPROVED, "Not translated, not approved");
		STATUS_LIST.put(new Integer(1), "Translated, not approved");
		STATUS_LIST.put(new Integer(2), "Translated, approved");
	}

	private long id;
	private String key;
	private String text;
	private String customText;
	private long customId;
	private String module;
	private Integer status;
	private Locale locale;

	/**
	 * Map from status to the text key that describes it.
	 */
	public static Map getStatusList() {
		return STATUS_LIST;
	}

	/**
	 * The customer's own text where one is set, else the text.
	 */
	public String getActualText() {
		return customText != null ? customText : text;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getCustomText() {
		return customText;
	}

	public void setCustomText(String customText) {
		this.customText = customText;
	}

	public long getCustomId() {
		return customId;
	}

	public void setCustomId(long customId) {
		this.customId = customId;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}
