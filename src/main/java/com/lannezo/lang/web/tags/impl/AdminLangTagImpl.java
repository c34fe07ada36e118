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
		final LanguageData data = LangAdmin.getLanguageData(key);
		if (data == null) {
			// lang has no text.
			String id = "langTagNoObj" + (tagid++);
			out
					.write("<span style=\"color: red;\" onmouseover=\"langSetSelected('"
							+ key
							+ "','"
							+ key
							+ "',false,'No key');"
							+ "connectMenu('"
							+ id
							+ "');\" "
							+ "title=\"This key has no text for current language\">");
			out.write(getFormattedMessage(key));
			out.write("</span>");
		} else if (LanguageData.UNTRANSLATED_UNAPPROVED
				.equals(data.getStatus())) {
			// lang key has text not approved for current lang
			String id = "langTag" + data.getId() + (tagid++);
			out
					.write("<span style=\"color: red;\" id=\""
							+ id
							+ "\" "
							+ "onmouseover=\"langSetSelected("
							+ "'"
							+ key
							+ "',"
							+ "'"
							+ data.getText()
							+ "',"
							+ (data.getCustomText() == null ? "false,"
									: ("'" + data.getCustomText() + "',"))
							+ "'"
							+ Lang
									.getText((String) LanguageData.getStatusList()
											.get(data.getStatus())) + "'); "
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
							+ key
							+ "',"
							+ "'"
							+ data.getText()
							+ "',"
							+ (data.getCustomText() == null ? "false,"
									: ("'" + data.getCustomText() + "',"))
							+ "'"
							+ Lang
									.getText((String) LanguageData.getStatusList()
											.get(data.getStatus())) + "'); "
							+ "connectMenu('" + id + "');\" "
							+ "title=\"This text is tagged\">");
			out.write(getFormattedMessage(data));
			out.write("</span>");

		}
	}

	/* ********** Utility methods *************** */

	private String getFormattedMessage(String key) {
		if (args != null) {
			return MessageUtil.formatMessage(LangAdmin.getCurrentLanguage(),
					key, key, args);
		} else {
			return key;
		}
	}

	private String getFormattedMessage(LanguageData data) {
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
