/*
 * Prints the value parsed as a Percentage and formatted for the user's locale. If parsing fails
 * the localized error message is printed instead, and an empty value prints nothing.
 */
package com.lannezo.lang.web.tags;

import com.lannezo.lang.Lang;
import com.lannezo.lang.SystemFormatter;
import com.lannezo.lang.UserLocaleFormatter;
import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.util.formatter.objects.Percentage;

public class PercentageTag extends AbstractSimpleTag {
	private Object value;

	@Override
	protected void printTag() throws Exception {
		if (!isEmpty(value)) {
			try {
				out.write(UserLocaleFormatter.format(SystemFormatter.parse(Percentage.class, value)));
			} catch (LocalizedFormatException e) {
				out.write(Lang.getLocalizedMessage(e));
			}
		}
	}

	// Here follows set method to be called from within the jsp program

	public void setValue(Object value) {
		this.value = value;
	}

}
