/*
 * Holds the filters of a text search as nullable fields that callers set one by one. findAll
 * returns a new object with every filter unset, so each search starts from its own instance.
 */
package com.lannezo.lang.data.admin;

import java.util.Locale;

/**
 * Data to search texts; a field left null is not searched on.
 */
public class TextSearchData {
	/**
	 * Custom id of the customer whose texts are searched. It is a Long so that null can mean no
	 * filter.
	 */
	private Long customer;
	private String key;
	private Integer status;
	private Locale locale;
	private String text;
	private Long fileId;

	/**
	 * A search with no filter.
	 */
	public static TextSearchData findAll() {
		return new TextSearchData();
	}

	public Long getCustomer() {
		return customer;
	}

	public void setCustomer(Long customer) {
		this.customer = customer;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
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

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Long getFileId() {
		return fileId;
	}

	public void setFileId(Long fileId) {
		this.fileId = fileId;
	}
}
