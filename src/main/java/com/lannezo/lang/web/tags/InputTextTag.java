/*
 * Writes a text input element, optionally preceded by a label whose text is a translation key
 * rendered through a LangTag that shares this tag's page context. The input's value is written
 * HTML-escaped after the attributes from appendAttributes.
 */
package com.lannezo.lang.web.tags;

public class InputTextTag extends AbstractInputTag {

	private static final long serialVersionUID = 1L;
	private String value;
	private String labelClass;
	private String label;

	public void setValue(String value) {
		this.value = value;
	}

	public void setValue(Object value) {
		this.value = value.toString();
	}

	public void setLabelClass(String labelClass) {
		this.labelClass = labelClass;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public String getLabelClass() {
		return labelClass;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public void printTag() throws Exception {
		final String htmlId = getStyleId();
		// The label is written only when both a key and a style id exist, since its for attribute
		// points at that id.
		if (label != null && htmlId != null) {
			out.write("<label " + (labelClass != null ? "class=\""
					+ labelClass + "\" " : "") + "for=\"" + htmlId + "\">");
			// Built on this page's context, the nested tag writes the translated label text
			// straight into the same output, between the label tags.
			LangTag tag = new LangTag(pageContext);
			tag.setKey(label);
			tag.doStartTag();
			tag.doEndTag();
			out.write("</label>");
		}
		out.write("<input type=\"text\" ");
		appendAttributes();
		// A null value yields an empty attribute, and a value like a"b is written as a&quot;b.
		out.write("value=\"" + escapeAttribute(nullFreeString(value)) + "\" />");
	}

	private static String nullFreeString(final String value) {
		return value != null ? value : "";
	}

	private static String escapeAttribute(final String s) {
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
}
