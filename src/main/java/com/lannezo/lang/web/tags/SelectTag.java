/*
 * Writes a select element: an optional translated label, a placeholder option, then one option per
 * SelectItem in data. Whether an option is marked selected comes from the selected object or,
 * failing that, from the request parameter with the element's name. The option captions depend on
 * titleType, and values and captions are HTML-escaped.
 */
package com.lannezo.lang.web.tags;

import com.lannezo.lang.Lang;
import com.lannezo.web.data.SelectItem;
import com.lannezo.web.data.SelectableCriteria;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public class SelectTag extends AbstractInputTag {

	private static final long serialVersionUID = 1L;

	private Collection data = null;
	private String label;
	private String autoSelect;

	private Object selected;
	private boolean disabled = false;
	private String titleType;
	private String firstSelectValue;
	private String selectType;
	private boolean autoIndex = true;

	@Override
	public void printTag() throws Exception {
		if (label != null) {
			// Unlike InputTextTag, this label carries no for attribute.
			out.write("<label>");
			LangTag tag = new LangTag(pageContext);
			tag.setKey(label);
			tag.doStartTag();
			tag.doEndTag();
			out.write("</label>");
		}
		out.write("<select ");
		appendAttributes();
		out.write(">");
		// The literal string "false" suppresses the placeholder, null uses the text for "-- select
		// --", and any other string is looked up as the placeholder's text key. The placeholder's
		// value is always empty.
		if (!"false".equals(firstSelectValue)) {
			out.write("<option value=\"\">"
					+ escapeHtml(Lang.getText(firstSelectValue != null ? firstSelectValue
							: "-- select --")) + "</option>");
		}
		if (data != null) {
			Iterator i = data.iterator();
			while (i.hasNext()) {
				// Each element of data must be a SelectItem, or the cast throws
				// ClassCastException.
				final SelectItem item = (SelectItem) i.next();
				final boolean isSelected = isSelected(getName(),
						item.getValue());
				out.write("<option value=\"" + escapeHtml(item.getValue()) + "\" " + ""
						+ (isSelected ? "selected" : "") + ">" + getTitle(item)
						+ "</option>");
			}
		}
		out.write("</select>");
	}

	@Override
	protected void appendAttributes() throws IOException {
		super.appendAttributes();
		if (disabled)
			out.write(" disabled=\"disabled\" ");
	}

	/**
	 * A titleType of "both" gives the value and the translated text joined by " - ", for example 3
	 * - Three, and "value" gives the raw value. Null, "title" or any other string gives the
	 * translated text.
	 */
	private String getTitle(SelectItem item) {
		if (titleType == null)
			return escapeHtml(Lang.getText(item.getText()));
		if ("both".equals(titleType))
			return escapeHtml(item.getValue()) + " - " + escapeHtml(Lang.getText(item.getText()));
		if ("title".equals(titleType))
			return escapeHtml(Lang.getText(item.getText()));
		if ("value".equals(titleType))
			return escapeHtml(item.getValue());
		return escapeHtml(Lang.getText(item.getText()));
	}

	private static String escapeHtml(final String s) {
		if (s == null)
			return null;
		final StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A SelectableCriteria decides for each option on its own and may mark any number of them. Any
	 * other selected object is compared as a string.
	 */
	private boolean isSelected(String name, String value) {
		if (selected instanceof SelectableCriteria)
			return ((SelectableCriteria) selected).isSelected(value);
		else
			return isSelectedString(name, value);
	}

	private boolean isSelectedString(String name, String value) {

		// With no selected object the submitted request parameter decides, so a redisplayed form
		// keeps its choice: selected null and name=3 in the request marks the option with value 3.
		// A null value never matches.
		String selectedValue = selected == null ? null : selected.toString();
		if (selectedValue == null)
			selectedValue = request.getParameter(name);
		if (selectedValue != null && selectedValue.equals(value))
			return true;
		else
			return false;
	}

	public Collection getData() {
		return data;
	}

	public void setData(Collection data) {
		this.data = data;
	}

	public String getAutoSelect() {
		return autoSelect;
	}

	public void setAutoSelect(String autoSelect) {
		this.autoSelect = autoSelect;
	}

	public Object getSelected() {
		return selected;
	}

	public void setSelected(Object selected) {
		this.selected = selected;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTitleType() {
		return titleType;
	}

	public void setTitleType(String titleType) {
		this.titleType = titleType;
	}

	public String getFirstSelectValue() {
		return firstSelectValue;
	}

	public void setFirstSelectValue(String firstSelectValue) {
		this.firstSelectValue = firstSelectValue;
	}

	public String getSelectType() {
		return selectType;
	}

	public void setSelectType(String selectType) {
		this.selectType = selectType;
	}

	public boolean isAutoIndex() {
		return autoIndex;
	}

	public void setAutoIndex(boolean autoIndex) {
		this.autoIndex = autoIndex;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
}
