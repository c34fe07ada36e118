/*
 * Builds a JavaScript snippet that creates one Dojo "MenuItem2" widget for each supported language
 * and adds it to a caller-named menu. Clicking an item calls selectLanguage with that language's
 * locale string. With no supported languages the result is an empty string.
 */
package com.lannezo.lang.web.util;

import com.lannezo.lang.Lang;
import com.lannezo.lang.data.admin.SupportedLocale;
import com.lannezo.lang.provider.LangConstants;
import com.lannezo.lang.util.LangUtil;
import com.lannezo.lang.util.ioc.LangContainer;

import java.util.Iterator;

public class DojoDynamicMenu {

	/**
	 * Resolved once from the container when the class loads; it supplies the list of supported
	 * languages that the loop walks.
	 */
	private static final LangConstants CONST = (LangConstants) LangContainer.getObject(LangConstants.class);
	
	
	/**
	 * The object argument is pasted verbatim as the JavaScript expression that receives each
	 * addChild call, so it must name an existing widget variable.
	 */
	public static String getLanguageMenuJS(String object){
		
		StringBuffer buff = new StringBuffer();
		
		Iterator i = CONST.getSupportedLanguages().iterator();
		
		// The counter keeps each generated variable and click-function name unique: two locales
		// yield lang0/clickIT0 and lang1/clickIT1.
		int id = 0;
		
		while(i.hasNext()){
			SupportedLocale locale = (SupportedLocale) i.next();
			
			buff.append("var lang"+ id + " = dojo.widget.createWidget(\"MenuItem2\", {caption: \"")
				.append(Lang.getText(locale.getText()))
				.append("\", onClick: function clickIT"+id+"(){")
				.append("selectLanguage('")
				.append(LangUtil.getLocaleStr(locale.getLocale()))
				.append("');")
				.append("}});\n")
				.append(object)
				.append(".addChild(lang"+id+");\n");
			
			id ++;
		}
		
		return buff.toString();
	}
	
	
}
