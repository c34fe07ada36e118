/*
 * Declares one check: whether a given key counts as selected.
 */
package com.lannezo.web.data;

/**
 * Selectable criteria
 */
public interface SelectableCriteria {

	public boolean isSelected(String key);
}
