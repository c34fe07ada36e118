/*
 * BigDecimal subtype marking percentage values; the double constructor keeps the argument's exact
 * binary value.
 */
package com.lannezo.lang.util.formatter.objects;

import java.math.BigDecimal;

public class Percentage extends BigDecimal {
	public Percentage(String val) {
		super(val);
	}

	public Percentage(double val) {
		super(val);
	}

	public Percentage(int val) {
		super(val);
	}

	public Percentage(long val) {
		super(val);
	}

}
