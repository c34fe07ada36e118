/*
 * Prints the value parsed as a number and formatted for the user's locale. It prints the localized
 * error message when parsing fails and prints nothing for an empty value.
 */
package com.lannezo.lang.web.tags;

import com.lannezo.lang.Lang;
import com.lannezo.lang.SystemFormatter;
import com.lannezo.lang.UserLocaleFormatter;
import com.lannezo.lang.exception.LocalizedFormatException;

public class NumberTag extends AbstractSimpleTag {
	private Object value;

	@Override
	protected void printTag() throws Exception {
		if (!isEmpty(value)) {
			try {
				out.write(UserLocaleFormatter.format(SystemFormatter.parse(Number.class, value)));
			} catch (LocalizedFormatException e) {
				out.write(Lang.getLocalizedMessage(e));
			}
		}

	}

	public void setValue(Object value) throws LocalizedFormatException {
		this.value = value;
	}

}
