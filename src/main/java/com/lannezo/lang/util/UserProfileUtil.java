package com.lannezo.lang.util;

import com.lannezo.lang.data.UserProfile;

import java.util.Locale;

/**
 * Profiles are stored per thread. A pooled thread keeps its profile until it is replaced or
 * cleared. clearUserProfile clears only the user profile, not the admin profile.
 */
public class UserProfileUtil {

  
    //thread local user profile available for the current request by default.
  /** Each thread that has a user set is stored here. */
    private static ThreadLocal userProfiles = new ThreadLocal();

    /** Store admin user profile */
    private static ThreadLocal adminUserProfiles = new ThreadLocal();
    
    /** Locale used for profiles that have none. */
    private static Locale defaultLocale = LangUtil.getDefaultLocale(); 

    /** Set the user profile for the current thread. */
    public static void setProfile(UserProfile profile) {
        userProfiles.set(profile);
    }
    
    /** Clear user profile. */
    public static void clearUserProfile() {
    	userProfiles.remove();
    }

    /** Generates the current user profile. */
    public static UserProfile getProfile() {
    	return getProfile((UserProfile)userProfiles.get());
    }
    
    
    /** Set the admin user profile for the current thread. */
    public static void setAdminProfile(UserProfile profile) {
    	adminUserProfiles.set(profile);
    }

    /** Generates the current admin user profile. */
    public static UserProfile getAdminProfile() {
      return getProfile((UserProfile)adminUserProfiles.get());
    }
    
    /** Generates the current user profile. */
    private static UserProfile getProfile(UserProfile userProfile) {
      // Without a stored profile, a new default profile is built on every call and is not stored,
      // so changes made to it are lost.
      if (userProfile == null) {
        userProfile = getDefaultProfile();
      }
      // A stored profile with no locale gets the default locale written into it, which changes the
      // stored object itself.
      if (userProfile.getLocale() == null) {
        userProfile.setLocale(defaultLocale);
      }
      return userProfile;
    }

    /** Generates default user profile. */
    private static UserProfile getDefaultProfile() {
        UserProfile prof = new UserProfile();
        prof.setLocale(defaultLocale);
        return prof;
    }
}
