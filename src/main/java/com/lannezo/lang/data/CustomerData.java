package com.lannezo.lang.data;

/**
 * A customer that may have texts of its own.
 */
public class CustomerData {
	private int id;
	private String name;

	public CustomerData(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
