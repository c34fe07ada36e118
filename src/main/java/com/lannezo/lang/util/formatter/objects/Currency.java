/*
 * BigDecimal subtype whose class alone makes findFormatter choose a CurrencyFormatter.
 */
package com.lannezo.lang.util.formatter.objects;

import java.math.BigDecimal;

public class Currency extends BigDecimal {
	public Currency(String val) {
		super(val);
	}

	public Currency(double val) {
		super(val);
	}

	public Currency(int val) {
		super(val);
	}

	public Currency(long val) {
		super(val);
	}

}
