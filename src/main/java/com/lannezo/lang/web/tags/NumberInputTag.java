/*
 * Writes a text input whose value is the stored value parsed as a number and reformatted for the
 * user's locale. If parsing fails, the value is left empty and the localized error message follows
 * the input.
 */
package com.lannezo.lang.web.tags;

import com.lannezo.lang.Lang;
import com.lannezo.lang.SystemFormatter;
import com.lannezo.lang.UserLocaleFormatter;
import com.lannezo.lang.exception.LocalizedFormatException;

public class NumberInputTag extends AbstractInputTag {

	// GETTERS AND SETTERS -----------------------------------

	public void setValue(Object value) {
		this.value = value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	// PAINTING ----------------------------------------------

	@Override
	protected void printTag() throws Exception {
		out.write("<input type=\"text\" ");
		appendAttributes();
		if (!isEmptyValue()) {
			try {
				String s = UserLocaleFormatter.format(SystemFormatter.parse(
						Number.class, value));
				// Non-breaking spaces the formatter may produce, for example as a group separator,
				// become plain spaces in the field.
				s = s.replace("\u00A0", " ");
				out.write(" value=\"" + s + "\"");
				out.write("/>");
			} catch (LocalizedFormatException e) {
				out.write(" value=\"\"");
				out.write("/>");
				out.write(Lang.getLocalizedMessage(e));
			}
		} else {
			out.write("/>");
		}
	}
}
