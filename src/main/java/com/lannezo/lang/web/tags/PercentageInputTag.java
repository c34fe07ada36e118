/*
 * Writes a text input whose value is the stored value parsed as a Percentage and formatted for the
 * user's locale. When parsing fails, the localized error message itself becomes the field's value,
 * escaped for the attribute. An empty value gives an input with no value attribute.
 */
package com.lannezo.lang.web.tags;

import com.lannezo.lang.Lang;
import com.lannezo.lang.SystemFormatter;
import com.lannezo.lang.UserLocaleFormatter;
import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.util.formatter.objects.Percentage;

public class PercentageInputTag extends AbstractInputTag {
	// PAINTING ----------------------------------------------

	@Override
	protected void printTag() throws Exception {
		out.write("<input type=\"text\" ");
		appendAttributes();
		if (!isEmptyValue())
			try {
				out.write(" value=\"" + UserLocaleFormatter.format(SystemFormatter.parse(Percentage.class, value)) + "\"");
			} catch (LocalizedFormatException e) {
				out.write("value=\"" + escapeAttribute(Lang.getLocalizedMessage(e)) + "\" ");
			}
		out.write("/>");
	}

	/**
	 * Replaces the five markup-significant characters with entities, so a message like x<y is
	 * written as x&lt;y; null is passed through unchanged.
	 */
	private static String escapeAttribute(final String s) {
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

	// GETTERS AND SETTERS -----------------------------------

	public void setValue(Object value) {
		this.value = value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
