/*
 * Minimal service locator. The implementation for a requested type is the class named in
 * LangProperty under the type's fully qualified name, created by reflection. getObject keeps one
 * cached instance per type. getNewObject caches only the resolved implementation class and builds
 * a new instance on every call.
 */
package com.lannezo.lang.util.ioc;

import com.lannezo.lang.exception.IllegalStateError;
import com.lannezo.lang.util.LangProperty;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class LangContainer {
	private static Map singletonCacheList = new HashMap();

	private static Map objectImplCacheList = new HashMap();

	public static ResourceBundle getBundle(Locale locale) {
		return ResourceBundle.getBundle(LangProperty.getInstance().getPropertyValue("com.lannezo.lang.resourceBoundle"),
				locale);
	}

	public static Object getObject(Class theClass) {
		return getObject(theClass, null);
	}

	/**
	 * constructorParam counts only on the first call for a class; later calls return the cached
	 * instance whatever they pass.
	 */
	public static Object getObject(Class theClass, Object constructorParam) {
		if (singletonCacheList.containsKey(theClass))
			return singletonCacheList.get(theClass);
		createAndPrepareSingleton(theClass, constructorParam);
		return singletonCacheList.get(theClass);
	}

	public static Object getNewObject(Class theClass) {
		if (objectImplCacheList.containsKey(theClass)) {
			Class impl = (Class) objectImplCacheList.get(theClass);
			return LangReflection.create(impl);
		}
		createAndPrepareObject(theClass);
		Class impl = (Class) objectImplCacheList.get(theClass);
		return LangReflection.create(impl);
	}

	private static void createAndPrepareObject(Class theClass) {
		String impl = LangProperty.getInstance().getPropertyValue(theClass.getName());
		objectImplCacheList.put(theClass, LangReflection.findClass(impl));
	}

	/**
	 * Throws IllegalStateError when no property is defined. Otherwise, with a parameter it uses
	 * the constructor taking exactly that parameter's runtime class, and without one the
	 * no-argument constructor.
	 */
	private static void createAndPrepareSingleton(Class theClass, Object inParam) {
		Object impl = null;
		String className = LangProperty.getInstance().getPropertyValue(theClass.getName());
		if (className == null)
			throw new IllegalStateError("No implementation for '" + theClass.getName() + "' defined");
		if (inParam == null)
			impl = LangReflection.create(className);
		else
			impl = LangReflection.createObject(className, LangReflection.clazz(inParam),
					LangReflection.object(inParam));
		singletonCacheList.put(theClass, impl);
	}
}
