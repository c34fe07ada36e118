package com.lannezo.lang.data.admin;

/**
 * A file whose keys have been registered, for searching texts by file.
 */
public class SearchFile {
	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
