/*
 * Formatting failure whose string form is built by passing the stored message and arguments to
 * Lang.getText, instead of the usual class name plus message.
 */
package com.lannezo.lang.exception;

import com.lannezo.lang.Lang;

public class LocalizedFormatException extends LocalizedException {
    public LocalizedFormatException(String message) {
      super(message);
    }
    public LocalizedFormatException(String message, Object ... args) {
      super(message,args);
    }
    public LocalizedFormatException(String message,Throwable cause) {
      super(message,cause);
    }    
    public LocalizedFormatException(String message, Object [] args,Throwable cause) {
      super(message,args,cause);
    }
    /**
     * getArgs may be null here when the exception was created without arguments.
     */
    public String toString() {
      return Lang.getText(this.getMessage(),this.getArgs());
    }
}
