package com.lannezo.lang.provider;

import com.lannezo.lang.data.CustomerData;
import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.util.LangUtil;
import com.lannezo.lang.util.ioc.LangContainer;

/**
 * Gives a new profile in the default locale, with the id of the customer of the given name where
 * one is known.
 */
public class DefaultUserProfileProvider implements UserProfileProvider {

	public UserProfile getProfile(String customer) {
		UserProfile profile = new UserProfile();
		profile.setLocale(LangUtil.getDefaultLocale());
		LangConstants langConstants = (LangConstants) LangContainer.getObject(LangConstants.class);
		CustomerData data = langConstants.getCustomer(customer);
		if (data != null) {
			profile.setCustomId(data.getId());
		}
		return profile;
	}
}
