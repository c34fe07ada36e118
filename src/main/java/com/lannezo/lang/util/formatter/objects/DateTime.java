package com.lannezo.lang.util.formatter.objects;

import java.util.Date;

/**
 * Subclass of Date that findFormatter uses to pick DateTimeFormatter, so that the time is shown
 * too.
 */
public class DateTime extends Date {
	public DateTime(Date date) {
		super(date.getTime());
	}
}
