/*
 * Runs LanguageFilter on Spring mock requests and sessions, and checks the UserProfile it stores
 * in the session under SESSION_ATTR against the profile UserProfileUtil returns for the current
 * thread. The filter helper builds a GET request whose servlet path is the given path and adds
 * name/value parameter pairs. It then runs doFilter and returns the request. The tests cover the
 * default profile, locale and custom-id changes made by request parameters, an admin locale kept
 * per session, customer lookup by principal when PROP_AUTH is set, and static-resource paths that
 * get no profile.
 */
package com.lannezo.lang.web.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.provider.UserProfileProvider;
import com.lannezo.lang.util.LangProperty;
import com.lannezo.lang.util.UserProfileUtil;

import java.util.Locale;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * LanguageFilter: the profiles of a session and the request parameters that change them.
 */
public class LanguageFilterTest {
	private final LanguageFilter filter = new LanguageFilter();

	/**
	 * Parameters are read as alternating name and value, so an odd count throws
	 * ArrayIndexOutOfBoundsException at parameters[i + 1].
	 */
	private MockHttpServletRequest filter(MockHttpSession session, String path, String... parameters) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", path);
		request.setServletPath(path);
		request.setSession(session);
		for (int i = 0; i < parameters.length; i += 2) {
			request.setParameter(parameters[i], parameters[i + 1]);
		}
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, new MockHttpServletResponse(), chain);
		// The filter must pass the original request object down the chain, not a wrapper, or this
		// assertSame fails.
		assertSame(request, chain.getRequest());
		return request;
	}

	@Test
	public void sessionProfileAndItsChanges() throws Exception {
		MockHttpSession session = new MockHttpSession();
		// A first request with no parameters creates a profile with locale sv_SE and custom id 0,
		// and that same object is the thread's current profile.
		filter(session, "/index.jsp");
		UserProfile profile = (UserProfile) session.getAttribute(UserProfileProvider.SESSION_ATTR);
		assertEquals(new Locale("sv", "SE"), profile.getLocale());
		assertEquals(0, profile.getCustomId());
		assertSame(profile, UserProfileUtil.getProfile());

		// The parameters change the profile object already held in the session, since the
		// reference taken earlier sees the new locale and id.
		filter(session, "/index.jsp", UserProfileProvider.REQUEST_ATTR, "de_DE", UserProfileProvider.REQUEST_CUSTOM_ATTR, "1");
		assertEquals(new Locale("de", "DE"), profile.getLocale());
		assertEquals(1, profile.getCustomId());
		// An empty custom parameter resets the id to 0 but leaves the locale from the previous
		// request.
		filter(session, "/index.jsp", UserProfileProvider.REQUEST_CUSTOM_ATTR, "");
		assertEquals(0, profile.getCustomId());
		assertEquals(new Locale("de", "DE"), UserProfileUtil.getProfile().getLocale());
	}

	@Test
	public void adminLocaleStaysForTheSession() throws Exception {
		MockHttpSession session = new MockHttpSession();
		filter(session, "/admin.jsp", UserProfileProvider.REQUEST_ADMIN_ATTR, "en_US");
		assertEquals(new Locale("en", "US"), UserProfileUtil.getAdminProfile().getLocale());

		// Another session's request on this thread chose German.
		filter(new MockHttpSession(), "/admin.jsp", UserProfileProvider.REQUEST_ADMIN_ATTR, "de_DE");
		// The session gets back its own admin locale even though the last admin choice made on
		// this thread was German, and a new session falls back to sv_SE.
		filter(session, "/admin.jsp");
		assertEquals(new Locale("en", "US"), UserProfileUtil.getAdminProfile().getLocale());
		filter(new MockHttpSession(), "/admin.jsp");
		assertEquals(new Locale("sv", "SE"), UserProfileUtil.getAdminProfile().getLocale());
	}

	@Test
	public void principalNamesTheCustomer() throws Exception {
		// The property must be reloaded after setting it, and the finally block clears and reloads
		// it so later tests see the defaults again.
		System.setProperty(LangProperty.PROP_AUTH, "Principal");
		LangProperty.reloadProperties();
		try {
			MockHttpSession session = new MockHttpSession();
			MockHttpServletRequest request = new MockHttpServletRequest("GET", "/index.jsp");
			request.setServletPath("/index.jsp");
			request.setSession(session);
			// The principal's name is looked up as a customer, and the expected result is id 1.
			request.setUserPrincipal(() -> "Fortum");
			filter.doFilter(request, new MockHttpServletResponse(), new MockFilterChain());
			assertEquals(1, ((UserProfile) session.getAttribute(UserProfileProvider.SESSION_ATTR)).getCustomId());

			MockHttpSession anonymous = new MockHttpSession();
			// With principal authentication on, a request that carries no principal leaves no
			// profile in its session.
			filter(anonymous, "/index.jsp");
			assertNull(anonymous.getAttribute(UserProfileProvider.SESSION_ATTR));
		} finally {
			System.clearProperty(LangProperty.PROP_AUTH);
			LangProperty.reloadProperties();
		}
	}

	@Test
	public void staticResourcesGetNoProfile() throws Exception {
		// Each path gets a fresh session so that one path's profile cannot hide another's, and the
		// path is the assertion message.
		String[] paths = { "/logo.gif", "/menu.js", "/page.css", "/photo.jpeg", "/photo.jpg", "/icon.png" };
		for (int i = 0; i < paths.length; i++) {
			MockHttpSession session = new MockHttpSession();
			filter(session, paths[i]);
			assertNull(paths[i], session.getAttribute(UserProfileProvider.SESSION_ATTR));
		}
		MockHttpSession session = new MockHttpSession();
		// A .jsp path is the control case and must still get a profile.
		filter(session, "/page.jsp");
		assertNotNull(session.getAttribute(UserProfileProvider.SESSION_ATTR));
	}
}
