/*
 * Returns a UserProfile for a customer name and defines attribute-name strings, with one set for
 * ordinary profiles and a parallel set for admin profiles.
 */
package com.lannezo.lang.provider;

import com.lannezo.lang.data.UserProfile;

public interface UserProfileProvider {
	public String SESSION_ATTR = "lang.profile";
	public String REQUEST_ATTR = "lang.profile.locale.request";
	public String REQUEST_CUSTOM_ATTR = "lang.profile.custom.request";
	
	public String SESSION_ADMIN_ATTR = "lang.admin.profile";
	public String REQUEST_ADMIN_ATTR = "lang.admin.locale.request";
	public String REQUEST_ADMIN_CUSTOM_ATTR = "lang.admin.custom.request";	
	
	public UserProfile getProfile(String customer);
	
}
