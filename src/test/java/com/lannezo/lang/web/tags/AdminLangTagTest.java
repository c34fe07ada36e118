package com.lannezo.lang.web.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.lang.web.tags.impl.AdminLangTagImpl;
import com.lannezo.lang.web.tags.impl.LangTagI;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LangTag in admin mode: LangTagI set to AdminLangTagImpl marks each text by its status.
 */
public class AdminLangTagTest {

	@BeforeClass
	public static void adminMode() {
		System.setProperty(LangTagI.class.getName(), AdminLangTagImpl.class.getName());
	}

	private static String render(String key, String arg) throws Exception {
		LangTag tag = new LangTag();
		tag.setKey(key);
		tag.setArg1(arg);
		// The element ids count the tags rendered so far.
		return TagsTest.render(tag).replaceAll("langTag(NoObj)?\\d+", "langTag$1");
	}

	@Test
	public void spansByStatus() throws Exception {
		assertTrue(LangTag.isAdmin());
		UserProfileUtil.setProfile(new UserProfile("sv_SE"));
		assertEquals("<span id=\"langTag\" style=\"color: green;\" onmouseover=\"langSetSelected('Search','Sök',false,"
				+ "'Överssatt, ej godkänd'); connectMenu('langTag');\" title=\"This text is tagged\">Sök</span>",
				render("Search", null));

		UserProfileUtil.setProfile(new UserProfile("de_DE"));
		assertEquals("<span style=\"color: red;\" id=\"langTag\" onmouseover=\"langSetSelected('Search','Suchen',false,"
				+ "'Not translated, not approved'); connectMenu('langTag');\" title=\"This text/key is not approved\">Suchen</span>",
				render("Search", null));
	}

	@Test
	public void keyWithNoText() throws Exception {
		UserProfileUtil.setProfile(new UserProfile("en_US"));
		// An apostrophe or a double quote in a text stays inside the script string of the attribute.
		String html = render("Missing {0}'s \"text\"", "here");
		assertEquals("<span style=\"color: red;\" id=\"langTagNoObj\" onmouseover=\"langSetSelected("
				+ "'Missing {0}\\'s &quot;text&quot;','Missing {0}\\'s &quot;text&quot;',false,'No key');"
				+ "connectMenu('langTagNoObj');\" title=\"This key has no text for current language\">Missing here's \"text\"</span>", html);
	}
}
