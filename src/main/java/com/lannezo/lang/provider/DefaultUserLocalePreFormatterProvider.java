/*
 * Pass-through pre-formatter that returns the value unchanged, ignoring locale and return class.
 */
package com.lannezo.lang.provider;

import java.util.Locale;

public class DefaultUserLocalePreFormatterProvider implements UserLocalePreFormatterProvider {
  public String format(Locale locale,Class returnClass,String value) {
    return value;
  }
  
}
