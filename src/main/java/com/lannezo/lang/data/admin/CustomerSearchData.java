/*
 * Extends text search criteria into a customer search; the copy constructor carries over customer,
 * key, status, locale and text from an existing text search.
 */
package com.lannezo.lang.data.admin;

/**
 * Data to search customers.
 * 
 */
public class CustomerSearchData extends TextSearchData {

	public CustomerSearchData(TextSearchData textSearchData) {
		setCustomer(textSearchData.getCustomer());
		setKey(textSearchData.getKey());
		setStatus(textSearchData.getStatus());
		setLocale(textSearchData.getLocale());
		setText(textSearchData.getText());
	}

	public CustomerSearchData() {
		// Nothing to do.
	}

}
