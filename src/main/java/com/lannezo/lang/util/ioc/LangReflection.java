/*
 * Reflective helpers that load a class by name and construct it, turning each reflection failure
 * into an IllegalStateError that names the class. LangContainer calls them. clazz and object pack
 * a single constructor argument into the matching type and value arrays that createObject takes.
 */
package com.lannezo.lang.util.ioc;

import com.lannezo.lang.exception.IllegalStateError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class LangReflection {
	@SuppressWarnings("unchecked")
	protected static Object createObject(String clazz, Class[] types, Object[] arglist) {
		try {
			Class implClass = Class.forName(clazz);
			Constructor ct = implClass.getConstructor(types);
			return ct.newInstance(arglist);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
		} catch (SecurityException e) {
			throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
		} catch (IllegalArgumentException e) {
			throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
		} catch (InstantiationException e) {
			throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
		}
	}

	/**
	 * Loads the class and then defers to create(Class). Any Exception or Error from either step is
	 * rethrown wrapped, with the class name.
	 */
	protected static Object create(String clazz) {
		try {
			Class implClass = Class.forName(clazz);
			return create(implClass);
		} catch (Exception e) {
			throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
		} catch (Error e) {
			throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
		}
	}

	protected static Class findClass(String clazz) {
		try {
			return Class.forName(clazz);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
		}
	}

	/**
	 * Needs an accessible no-argument constructor; instantiation and access failures become
	 * IllegalStateError.
	 */
	protected static Object create(Class clazz) {
		try {
			return clazz.newInstance();
		} catch (InstantiationException e) {
			throw new IllegalStateError("Implementation Class for " + clazz.getName() + " not properly setup", e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateError("Implementation Class for " + clazz.getName() + " not properly setup", e);
		}

	}

	/**
	 * Paired with object, so both arrays have length one and line up by index.
	 */
	protected static Class[] clazz(Object o) {
		return new Class[] { o.getClass() };
	}

	protected static Object[] object(Object o) {
		return new Object[] { o };
	}
}
