/*
 * Reads a request parameter, returning an empty string when it is absent, empty, or the literal
 * text "null".
 */
package com.lannezo.lang.web.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Util class for all tags
 */

public class TagUtils {

	
	public static String getParameter(HttpServletRequest request,String param){
		
		final String value = request.getParameter(param);
		
		if((value == null)||("".equals(value)) || ("null".equals(value))){
			return "";
		}
		else{
			return value;
		}
	}
}
