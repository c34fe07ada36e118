/*
 * Renders a translated text for a key with up to four arguments by handing them to the LangTagI
 * implementation obtained from LangContainer, which does the actual writing. LangTag itself only
 * collects the key and arguments and passes on its page context. Other tags build one on their own
 * page context to print a translated label.
 */
package com.lannezo.lang.web.tags;

import com.lannezo.lang.util.ioc.LangContainer;
import com.lannezo.lang.web.tags.impl.LangTagI;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.jsp.PageContext;

public class LangTag extends AbstractNormalTag {

	private static final long serialVersionUID = 1L;

	// cached admin status of the configured tag implementation
	private static Boolean isAdmin = null;

	private String key;

	private Object arg1;
	private Object arg2;
	private Object arg3;
	private Object arg4;

	// CONSTRUCTOR -------------------------------------------

	public LangTag() {
	}

	public LangTag(PageContext pageContext) {
		super.pageContext = pageContext;
	}

	// TAG WRITE METHODS -------------------------------------

	@Override
	public void printStartTag() throws Exception {
			LangTagI tag = (LangTagI) LangContainer.getObject(LangTagI.class);
			// The one LangTagI serves every request: set it and write with it as one step.
			synchronized (tag) {
				tag.setPageContext(pageContext);
				tag.setKey(getKey());
				tag.setArgs(getArgs());
				tag.doStartTag();
			}
			appendAttributes();
	}

	@Override
	public void printEndTag() throws Exception {
		LangTagI tag = (LangTagI) LangContainer.getObject(LangTagI.class);
		synchronized (tag) {
			tag.setKey(getKey());
			tag.setArgs(getArgs());
			tag.doEndTag();
		}
	}

	/**
	 * Null arguments are dropped and the rest move up, so arg1 null and arg2 "x" give {"x"}, with
	 * "x" at index 0. With no arguments null is returned, which makes LangTagImpl use its
	 * argument-free lookup.
	 */
	protected Object[] getArgs() {
		Collection data = new ArrayList();
		if (arg1 != null)
			data.add(arg1);
		if (arg2 != null)
			data.add(arg2);
		if (arg3 != null)
			data.add(arg3);
		if (arg4 != null)
			data.add(arg4);
		if (data.size() == 0)
			return null;
		return data.toArray();
	}

	// GETTERS AND SETTERS -----------------------------------

	public String getKey() {
		// A missing key becomes the empty string before it is passed on.
		return key != null ? key : "";
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Object getArg1() {
		return arg1;
	}

	public void setArg1(Object arg1) {
		this.arg1 = arg1;
	}

	public Object getArg2() {
		return arg2;
	}

	public void setArg2(Object arg2) {
		this.arg2 = arg2;
	}

	public Object getArg3() {
		return arg3;
	}

	public void setArg3(Object arg3) {
		this.arg3 = arg3;
	}

	public Object getArg4() {
		return arg4;
	}

	public void setArg4(Object arg4) {
		this.arg4 = arg4;
	}

	/**
	 * Asks the container's LangTagI once and keeps the answer in the static field for every later
	 * call, so a later change of implementation is not seen here.
	 */
	public static boolean isAdmin() {
		// if still null, check admin status
		if (isAdmin == null) {
			LangTagI tag = (LangTagI) LangContainer
					.getObject(LangTagI.class);
			isAdmin = new Boolean(tag.isAdmin());
		}
		return isAdmin.booleanValue();
	}
}
