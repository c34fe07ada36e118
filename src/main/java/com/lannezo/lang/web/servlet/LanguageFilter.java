package com.lannezo.lang.web.servlet;

import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.provider.UserProfileProvider;
import com.lannezo.lang.util.LangProperty;
import com.lannezo.lang.util.LangUtil;
import com.lannezo.lang.util.Logger;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.lang.util.ioc.LangContainer;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This filter sets the language related data for the user
 *
 */
public class LanguageFilter implements Filter {

    private FilterConfig filterConfig;

    /**
     * Default Constructor
     */
    public LanguageFilter() {
        //do nothing
    }

    @Override
    public void init(final FilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }

    @Override
    public void destroy() {

        if (filterConfig != null) {
            filterConfig = null;
        }
    }

    @Override
    public void doFilter(final ServletRequest req, final ServletResponse resp, final FilterChain chain)
        throws IOException, ServletException {
        if (isDynamicRequest(req)) {
            doFilterLanguage(req, resp, chain);
        }
        chain.doFilter(req, resp);

    }

    private boolean isDynamicRequest(final ServletRequest req) {
        // static resources (images, scripts, stylesheets) get no language data
        HttpServletRequest request = (HttpServletRequest) req;
        String url = request.getServletPath();

        if (!strEndWith(url, ".gif") && !strEndWith(url, ".js") && !strEndWith(url, ".css")
            && !strEndWith(url, ".jpeg") && !strEndWith(url, ".jpg") && !strEndWith(url, ".png")) {

            Logger.create(LanguageFilter.class).debug("Adding Language Data for: " + request.getServletPath());
            return true;
        }
        Logger.create(LanguageFilter.class).debug("Data not added for: " + request.getServletPath());
        return false;
    }

    private boolean strEndWith(final String in, final String compare) {
        return in.endsWith(compare);
    }

    private void doFilterLanguage(
                                  final ServletRequest req,
                                  final ServletResponse resp,
                                  final FilterChain chain) throws IOException, ServletException {

        HttpServletRequest request = (HttpServletRequest) req;
        HttpSession session = request.getSession();
        String auth = LangProperty.getInstance().getPropertyValue("com.lannezo.lang.filter.auth");
        if ("Principal".equals(auth)) {
            Principal principal = request.getUserPrincipal();

            if (principal != null) {

                setUserProfile(request, session, principal);
            }
        } else if ("none".equals(auth)) {
            setUserProfile(request, session, null);
        }

    }

    private void setUserProfile(
                                final HttpServletRequest request,
                                final HttpSession session,
                                final Principal principal) {
        Logger.create(LanguageFilter.class).debug("Setting profile ");
        String username = null;
        if (principal != null) {
            username = principal.getName();
        }
        handleUserProfile(request, session, username);
        handleAdminProfile(request, session);

    }

    private void handleAdminProfile(final HttpServletRequest request, final HttpSession session) {
        String adminLocale = request.getParameter("lang.admin.locale.request");
        // if it is not a request, keep the admin profile of the session
        if (adminLocale == null || "".equals(adminLocale)) {
            // do nothing
        } else {
            // if there is a new admin locale value, create the admin profile
            // and set the new profile to the session
            UserProfile adminprofile = new UserProfile(adminLocale);
            session.setAttribute("lang.admin.profile", adminprofile);

        }
        UserProfileUtil.setAdminProfile((UserProfile) session.getAttribute("lang.admin.profile"));
    }

    private void handleUserProfile(final HttpServletRequest request, final HttpSession session, final String username) {

        UserProfileProvider prov = (UserProfileProvider) LangContainer.getObject(UserProfileProvider.class);
        UserProfile profile = (UserProfile) session.getAttribute("lang.profile");
        if (profile == null) {
            profile = prov.getProfile(username);
            session.setAttribute("lang.profile", profile);
        }

        String selectedLang = request.getParameter("lang.profile.locale.request");

        // if it is not a request, then simply do nothing just return
        if (selectedLang == null || "".equals(selectedLang)) {
            // do nothing
        } else {
            // if there is a new locale value, change the profile
            // and set the new profile to the session
            Logger.create(LanguageFilter.class).debug("Changing profile " + selectedLang);
            profile.setLocale(LangUtil.getLocale(selectedLang));
            session.setAttribute("lang.profile", profile);

        }

        String selectedCustom = request.getParameter("lang.profile.custom.request");
        // if it is not a request, then simply do nothing just return
        if (selectedCustom == null) {
            // do nothing
        } else {
            selectedCustom = "".equals(selectedCustom) ? "0" : selectedCustom;

            // if there is a new custom id, change the profile
            // and set the new profile to the session
            try {
                profile.setCustomId(Long.parseLong(selectedCustom));
            } catch (NumberFormatException e) {
                // not a custom id: the profile keeps its own
            }
            session.setAttribute("lang.profile", profile);
        }
        Logger.create(LanguageFilter.class).debug("Setting profile " + profile.getLocale());
        UserProfileUtil.setProfile(profile);
    }
}
