/*
 * Contract for writing translated text: set the page context, key and arguments, then call
 * doStartTag and doEndTag.
 */
package com.lannezo.lang.web.tags.impl;

import javax.servlet.jsp.PageContext;

public interface LangTagI {
	public void doStartTag() throws Exception;
	public void doEndTag() throws Exception;

	public void setPageContext(PageContext pageContext);

	public void setKey(String key);
	public void setArgs(Object[] args);

	public boolean isAdmin();

}
