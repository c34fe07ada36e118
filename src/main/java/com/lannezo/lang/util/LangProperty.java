package com.lannezo.lang.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Settings are held in static fields and layered, with later layers winning: language.properties
 * from the classpath, then a resource bundle, then the external file named by
 * i18n.core.customConfigFile, then system properties.
 */
public class LangProperty {

	public static final String PROP_AUTH = "com.lannezo.lang.filter.auth";
	public static final String DEBUG = "com.lannezo.lang.debug";
	public static final String RESOURCE_BUNDLE = "com.lannezo.lang.resourceBoundle";
	public static final String DEFAULT_LOCALE = "com.lannezo.lang.defaultLocale";
	public static final String DEFAULT_LOCALE_PROPS = "wms.ui.lang";
	public static final String DB_CLIENTCONTROL = "com.lannezo.lang.database.clientcontrol";
	public static final String DB_TYPE = "com.lannezo.lang.database.connection";
	public static final String DB_DATASOURCE = "com.lannezo.lang.database.datasource";
	public static final String DB_DRIVER = "com.lannezo.lang.database.driver";
	public static final String DB_URL = "com.lannezo.lang.database.url";
	
	public static final String DB_USERNAME = "com.lannezo.lang.database.username";
	public static final String DB_PASSWORD = "com.lannezo.lang.database.password";
	public static final String MISSING_KEY = "com.lannezo.lang.missingkey";
	public static final String LANGUAGES = "com.lannezo.lang.languages";
	public static final String CUSTOMERS = "com.lannezo.lang.customers";

	public static final String MISSING_KEY_SAVE = "save";
	public static final String MISSING_KEY_LOG = "log";
	public static final String MISSING_KEY_NONE = "none";
	public static final String CUSTOM_FILE_PATH = "i18n.core.customConfigFile";
	public static final String RELOAD_CONFIG = "i18n.core.reloadConfig";
	
	/**
	 * Reload interval in milliseconds; 15000 is 15 seconds. Zero turns periodic reloading off.
	 */
	private static long RELOAD = 15000;

	public static void setReloadInterval(long reload) {
		RELOAD = reload;
	}
	/** Orig Properties */
	private static Properties origproperties;
	/** The Property Object that is stored in memory, replaced whole once a load is merged */
	private static volatile Properties properties;
	/** Custom Properties */
	private static ResourceBundle cproperties;
	/** Timestamp of last loading */
	private static long timestamp;
	
	
	public LangProperty() {
		loadProperties();
	}

	/**
	 * Get property. If the property is not found, then null is returned.
	 * @param key for the properties
	 * @return value
	 */
	public static String getValue(String key) {
		return getInstance().getPropertyValue(key);
	}
	
	/**
	 * Get boolean property. If the property is not found, then
	 * false is returned.
	 * @param key for the properties
	 * @return value
	 */
	public static Boolean getBooleanValue(String key) {
		return Boolean.valueOf(getInstance().getPropertyValue(key));
	}
	
	/**
	 * Each call builds a new instance, and its constructor checks whether a reload is due, so any
	 * property read can trigger a reload.
	 */
	public static LangProperty getInstance() {
		return new LangProperty();
	}


	public String getPropertyValue(String key) {
		return (String) properties.get(key);
	}

	public static synchronized void reloadProperties() {

		origproperties = new Properties();
		InputStream data = null;
		try {
			data = LangProperty.class
					.getResourceAsStream("language.properties");
			origproperties.load(data);
		} catch (IOException e) {
			e.printStackTrace(System.out);
		}finally {
			close(data);
		}
		reloadCustomProperties();
		mergeProperties();
	}

	/**
	 * Overrides are applied in this order, so a system property beats the external file, which
	 * beats the bundle.
	 */
	private static void mergeProperties() {
		// the merge starts out as the original props, and readers keep the previous properties
		// until it is done
		Properties properties = origproperties;
		// read custom props, and override main props.
		if (cproperties != null) {
			Enumeration data = cproperties.getKeys();
			while (data.hasMoreElements()) {
				String key = (String) data.nextElement();
				String value = cproperties.getString(key);
				properties.put(key, value);
			}
		}
		// check if custom file exists
		String filePath = System.getProperty(CUSTOM_FILE_PATH);
		if (filePath != null) {
			// we need to read properties from the external file.
			System.out.println("Loading Custom file " + filePath);
			InputStream data = null;
			try {
				data = new FileInputStream(new File(filePath));
				Properties customProperties = new Properties();
				customProperties.load(data);
				Enumeration dataKeys = customProperties.keys();
				while (dataKeys.hasMoreElements()) {
					String key = (String) dataKeys.nextElement();
					String value = customProperties.getProperty(key);
					System.out.println("Custom file replacing config " + key
							+ ":" + displayValue(key, value));
					properties.put(key, value);
				}
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}finally {
				close(data);
			}
		}
		// finally check if any system properties have been defined.
		
		for (Object key : properties.keySet()) {
			
			String value = System.getProperty((String) key);
			if (value != null) {
				System.out.println("System.property replacing config " + key
						+ ":" + displayValue(key, value));
				properties.put(key, value);
			}
		}
		LangProperty.properties = properties;
	}

	/**
	 * Load custom properties... these should be read and override the base
	 * values. This allows settings to be overridden without needing to change
	 * application code.
	 */
	private static void reloadCustomProperties() {
		// language_settings_custom is preferred; language_settings is the fallback. If neither
		// exists, cproperties stays null and the bundle layer is skipped.
		try {
			try {
				cproperties = ResourceBundle
						.getBundle("language_settings_custom");
			} catch (Exception e) {
				System.out.println("No custom properties defined");
				cproperties = null;
			}
			if (cproperties == null) {
				cproperties = ResourceBundle.getBundle("language_settings");
			}
		} catch (Exception e) {
			System.out.println("No custom properties defined");
		}
	}
	
	private void loadProperties() {
    	// timestamp starts at 0, so elapsedTime is the full clock value until the first periodic
    	// reload records a time.
    	long elapsedTime = System.currentTimeMillis() - timestamp;
    	// The first load also prints all settings. Only the periodic branch below records the
    	// timestamp.
    	if (properties == null) {
    		reloadProperties();
    		logProperties();
    	}else if (RELOAD != 0 && (timestamp == 0 || elapsedTime > RELOAD)) {
    		// if the property is changed to disabled, don't do it.
    	    String reload = System.getProperty(RELOAD_CONFIG);
    	    // Setting the system property i18n.core.reloadConfig to "disabled" stops periodic
    	    // reloads, but not the first load.
    	    if ("disabled".equals(reload)) {
    	        return;
    	    }
    		reloadProperties();
    		timestamp = System.currentTimeMillis();
    	}
    }
	
	private static void close(InputStream data) {
		try {
			if (data != null) {
				data.close();
			}
		} catch (IOException e) {
			e.printStackTrace(System.err);
		}
	}
	
	private static void logProperties() {
		System.out.println("Properties for Language Module Loaded");
		// Every setting is printed. Only the database password is masked, through displayValue.
		Enumeration keys = properties.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = (String) properties.get(key);
			System.out.println("Language key: " + key + " value:" + displayValue(key, value));
		}
	}

	/** Keeps the database password out of the log output. */
	private static String displayValue(Object key, String value) {
		return DB_PASSWORD.equals(key) ? "****" : value;
	}
}
