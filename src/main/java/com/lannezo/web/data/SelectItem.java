package com.lannezo.web.data;

/**
 * One option of a select: the value sent and the text key shown.
 */
public class SelectItem {
	private String value;
	private String text;

	public SelectItem(String value, String text) {
		this.value = value;
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public String getText() {
		return text;
	}
}
