/*
 * Writes each translated text wrapped in a span that exposes its key, text, custom text and
 * approval status to page scripts on mouseover. The span is red when the key has no text or an
 * unapproved one, and green otherwise. The key and arguments come from the setters and the writer
 * from setPageContext. All three are instance state reused across calls, so setPageContext must
 * run before doStartTag.
 */
package com.lannezo.lang.web.tags.impl;

import com.lannezo.lang.Lang;
import com.lannezo.lang.LangAdmin;
import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.util.MessageUtil;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class AdminLangTagImpl implements LangTagI {

	private JspWriter out;
	private String key;
	private Object[] args;
	// counter making the generated element ids unique
	private long tagid = 0;

	public AdminLangTagImpl() {
		super();
		out = null;
	}

	// Lang IMPLEMENTATION -----------------------------------

	public void setPageContext(PageContext pageContext) {
		// get output stream
		this.out = pageContext.getOut();


	}

	public void doEndTag() throws Exception {
	}

	public void doStartTag() throws Exception {
		// A null result from LangAdmin is the no-text case; otherwise the status picks between the
		// unapproved and the tagged variant.
		final LanguageData data = LangAdmin.getLanguageData(key);
		if (data == null) {
			// lang has no text.
			String id = "langTagNoObj" + (tagid++);
			out
					.write("<span style=\"color: red;\" id=\""
							+ id
							+ "\" "
							+ "onmouseover=\"langSetSelected('"
							+ escapeScript(key)
							+ "','"
							+ escapeScript(key)
							+ "',false,'No key');"
							+ "connectMenu('"
							+ id
							+ "');\" "
							+ "title=\"This key has no text for current language\">");
			// With no stored text, the key itself is shown.
			out.write(getFormattedMessage(key));
			out.write("</span>");
		} else if (LanguageData.UNTRANSLATED_UNAPPROVED
				.equals(data.getStatus())) {
			// lang key has text not approved for current lang
			String id = "langTag" + data.getId() + (tagid++);
			// A null custom text is passed to the script as the literal false rather than a quoted
			// string. The last argument is the translated name of the status, taken from
			// LanguageData's status list.
			out
					.write("<span style=\"color: red;\" id=\""
							+ id
							+ "\" "
							+ "onmouseover=\"langSetSelected("
							+ "'"
							+ escapeScript(key)
							+ "',"
							+ "'"
							+ escapeScript(data.getText())
							+ "',"
							+ (data.getCustomText() == null ? "false,"
									: ("'" + escapeScript(data.getCustomText()) + "',"))
							+ "'"
							+ escapeScript(Lang
									.getText((String) LanguageData.getStatusList()
											.get(data.getStatus()))) + "'); "
							+ "connectMenu('" + id + "');\" "
							+ "title=\"This text/key is not approved\">");
			out.write(getFormattedMessage(data));
			out.write("</span>");
		} else {
			// lang key has text and is approved
			String id = "langTag" + data.getId() + (tagid++);
			out
					.write("<span id=\""
							+ id
							+ "\" "
							+ "style=\"color: green;\" "
							+ "onmouseover=\"langSetSelected("
							+ "'"
							+ escapeScript(key)
							+ "',"
							+ "'"
							+ escapeScript(data.getText())
							+ "',"
							+ (data.getCustomText() == null ? "false,"
									: ("'" + escapeScript(data.getCustomText()) + "',"))
							+ "'"
							+ escapeScript(Lang
									.getText((String) LanguageData.getStatusList()
											.get(data.getStatus()))) + "'); "
							+ "connectMenu('" + id + "');\" "
							+ "title=\"This text is tagged\">");
			out.write(getFormattedMessage(data));
			out.write("</span>");

		}
	}

	/* ********** Utility methods *************** */

	/**
	 * Makes a text safe inside a quoted script string of an attribute: backslash, apostrophe and
	 * line breaks are escaped for the script, then the markup characters for the attribute.
	 */
	private static String escapeScript(String s) {
		if (s == null)
			return null;
		final StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			// The apostrophe gets a backslash rather than &#39; because the browser decodes
			// entities in the attribute before the script runs, which would turn &#39; back into a
			// quote ending the string. For example, it's becomes it\'s.
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private String getFormattedMessage(String key) {
		// Without arguments the key is returned as is. With arguments the key also serves as the
		// text handed to MessageUtil, together with the current language.
		if (args != null) {
			return MessageUtil.formatMessage(LangAdmin.getCurrentLanguage(),
					key, key, args);
		} else {
			return key;
		}
	}

	private String getFormattedMessage(LanguageData data) {
		// Uses the entry's own locale and actual text, so arguments are filled into the stored
		// text rather than the key.
		if (args != null) {
			return MessageUtil.formatMessage(data.getLocale(), data.getKey(),
					data.getActualText(), args);
		} else {

			return data.getActualText();
		}
	}

	// SETTERS AND GETTERS -----------------------------------

	public void setKey(String key) {
		this.key = key;
	}

	public void setArgs(Object[] args) {
		this.args = args;
	}

	public boolean isAdmin() {
		return true;
	}

}
