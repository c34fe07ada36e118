/*
 * Converts between strings and typed objects using Formatter instances looked up by target class,
 * always with the Swedish locale. parse hands back a value that already has the requested type and
 * otherwise treats it as text. format picks its formatter from the value's own class.
 */
package com.lannezo.lang.provider;

import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.lang.util.formatter.objects.DateTime;

import java.text.DateFormat;
import java.util.Locale;

public class DefaultSystemFormatterProvider implements SystemFormatterProvider {
  /**
   * Fixed Swedish locale for every parse and format, whatever the JVM default locale is.
   */
  private Locale systemLocale = new Locale("sv", "SE");

  public <T> T parse(Class<T> toClass, Object value) throws LocalizedFormatException {
		if(value != null) {
      if(toClass.isAssignableFrom(value.getClass()))
        return (T) value;
      else {
        // A non-null value that is not an instance of toClass must be a String, or this cast
        // fails.
        return stringToObject(toClass,(String)value);
      }
		}
		return (T) value;  
  }

  private <T> T stringToObject(Class<T> toClass, String value) throws LocalizedFormatException {
    if(value != null && !"".equals(value)) {
      // When toClass is DateTime or a supertype of it and the text is exactly 19 characters, the
      // lookup also passes the DateFormat SHORT and MEDIUM style constants; any other length uses
      // the plain lookup.
      if(toClass.isAssignableFrom(DateTime.class) && value.length()==19) {
        Formatter f =  Formatter.findFormatter(toClass,this.systemLocale,DateFormat.SHORT,DateFormat.MEDIUM);
        return (T) f.convertToObject(value);
      }
      else {
        Formatter f =  Formatter.findFormatter(toClass,this.systemLocale);
        return (T) f.convertToObject(value);
      } 
		}
  	// Null and empty strings both yield null.
  	return null;
  }
  
  public String format(Object value) throws LocalizedFormatException {
    // value must be non-null, because its class selects the formatter.
    Formatter f =  Formatter.findFormatter(value.getClass(),this.systemLocale);
    return f.convertToString(value);
  }
  
  
}
