/*
 * Read-only lookups of supported languages and customers, as whole collections or singly by
 * locale, numeric id, customer name or customer id.
 */
package com.lannezo.lang.provider;

import com.lannezo.lang.data.CustomerData;
import com.lannezo.lang.data.admin.SupportedLocale;

import java.util.Collection;
import java.util.Locale;

public interface LangConstants {
	/**
	 * Elements are SupportedLocale objects, as the providers cast them.
	 */
	public Collection getSupportedLanguages();
  public Collection getExistingCustomers();
 	public SupportedLocale getLanguage(Locale locale);
  public SupportedLocale getLanguage(int id);
  public CustomerData getCustomer(String customerName);
  public CustomerData getCustomer(long customerId);
}
