/*
 * Writes the plain translated text for the key into the page output, using the arguments when any
 * were set. It reports itself as not an admin view, and doEndTag writes nothing.
 */
package com.lannezo.lang.web.tags.impl;

import com.lannezo.lang.Lang;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class LangTagImpl implements LangTagI {

	JspWriter out;

	// INSTANCES ---------------------------------------------

	private String key;
	private Object[] args;

	// CONSTRUCTOR -------------------------------------------

	public LangTagImpl() {
		super();
		out = null;
	}

	// Lang IMPLEMENTATION -----------------------------------

	public void setPageContext(PageContext pageContext) {
		this.out = pageContext.getOut();
	}

	public void doEndTag() throws Exception {
	}

	public void doStartTag() throws Exception {
		// A null args, which LangTag sends when all four arguments are unset, selects the
		// argument-free lookup.
		if (args == null)
			out.write(Lang.getText(key));
		else
			out.write(Lang.getText(key, args));
	}

	// SETTERS AND GETTERS -----------------------------------

	public void setKey(String key) {
		this.key = key;
	}

	public boolean isAdmin() {
		return false;
	}

	public void setArgs(Object[] args) {
		this.args = args;
	}

}
