package com.lannezo.lang.util;

import java.io.PrintStream;

/**
 * The debug flag is read once, when the class loads. Later property reloads do not change it, and
 * an absent property means off.
 */
public class Logger {

	/**
	 * Debug flag for the whole module. Debug logging output can be enabled
	 * by modifying the "com.lannezo.lang.debug" property.
	 */
	private static boolean debug = LangProperty.getBooleanValue("com.lannezo.lang.debug");

	/**
	 * Exception for output purposes.
	 */
	private Exception e = null;
	/**
	 * Message for output purposes.
	 */
	private String message = null;
	/**
	 * The stream for output purposes.
	 */
	private PrintStream print = null;
	/**
	 * The class that is using the logger.
	 */
	private Class theClass = null;

	/**
	 * create always supplies theClass, and print depends on it being set.
	 */
	private Logger() {
	}

	private Logger(Class theClass) {
		this.theClass = theClass;
	}

	/**
	 * Factory method for creating a new Logger.
	 * @param theClass calling class
	 * @return configured logger instance
	 */
	public static Logger create(Class theClass) {
		return new Logger(theClass);
	}

	/**
	 * Log an error
	 * @param e unexpected exception
	 */
	public void error(Exception e) {
		// Errors and info messages are printed whatever the debug flag says; errors go to
		// System.err.
		print = System.err;
		this.e = e;
		print();
	}

	/**
	 * Debug an exception
	 * @param e unexpected exception
	 */
	public void debug(Exception e) {
		if (!debug) {
			// don't need to do anything
			return;
		}
		print = System.out;
		this.e = e;
		print();
	}

	/**
	 * Debug a message
	 * @param message error message
	 */
	public void debug(String message) {
		if (!debug) {
			return;
		}
		print = System.out;
		this.message = message;
		print();
	}

	/**
	 * Debug a message and an exception
	 * @param message debug message
	 * @param e exception
	 */
	public void debug(String message, Exception e) {
		if (!debug) {
			return;
		}
		print = System.out;
		this.e = e;
		this.message = message;
		print();
	}

	/**
	 * Print informational message
	 * 
	 * @param message
	 */
	public void info(String message) {
		print = System.out;
		this.message = message;
		print();
	}

	/**
	 * Output starts with the calling class name, followed by the message and the stack trace when
	 * they are set. Both are cleared once printed, so a later call prints only its own.
	 */
	private void print() {
		print.print(theClass.getName() + " - ");
		if (message != null) {
			print.println(message);
		}
		if (e != null) {
			e.printStackTrace(print);
		}
		message = null;
		e = null;
	}
}
