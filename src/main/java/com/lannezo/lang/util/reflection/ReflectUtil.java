package com.lannezo.lang.util.reflection;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Provides utilities to help with java reflection
 *
 */
public final class ReflectUtil {

    private static ReflectUtil DEFAULT;

    /**
     * Obtains the default instance.
     *
     * @return the ReflectUtil
     */
    public static ReflectUtil getInstance() {
        if (DEFAULT == null) {
            DEFAULT = new ReflectUtil();
        }
        return DEFAULT;
    }

    private ReflectUtil() {
        //private constructor
    }

    /**
     * Creates a new object given the class path
     *
     * @param classPath
     * @return
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public Object newInstance(final String classPath) throws ClassNotFoundException,
        InstantiationException, IllegalAccessException {
        Class theClass = Class.forName(classPath);
        return theClass.newInstance();
    }

    public Object invokeGetter(final Object obj, final String attr) throws IllegalAccessException,
        InvocationTargetException {
        Method method = findGetMethod(obj, attr);
        if (method == null) {
            // no getter for the property yields a null value
            return null;
        }
        return method.invoke(obj);
    }

    public Object invokeGetter(final Object obj, final Class clazz, final String attr)
        throws IllegalAccessException, InvocationTargetException {
        Method method = findGetMethod(clazz, attr);
        if (method == null) {

            // no getter for the property yields a null value
            return null;
        }
        return method.invoke(obj);
    }

    public void invokeSetter(final Object obj, final String attr, final Object inparam) throws IllegalAccessException,
        InvocationTargetException {
        Method method = findSetMethod(obj, attr, inparam);
        if (method == null) {

            // no setter for the property: nothing is set
            return;
        }
        method.invoke(obj, inparam);
    }

    public Method findGetMethod(final Object innerObj, final String attr) {
        return findGetMethod(innerObj.getClass(), attr);
    }

    public Method findGetMethod(final Class innerClass, final String attr) {
        try {
            return innerClass.getMethod(getMethodGetString(attr), null);
        } catch (NoSuchMethodException e) {
            return null;

        }
    }

    /**
     * The setter for the value's own class, else any public one-argument setter of that name that
     * takes the value: a primitive parameter takes its wrapper, and null needs an object type.
     */
    public Method findSetMethod(final Object innerObj, final String attr, final Object inparam) {
        try {
            if (inparam != null) {
                return innerObj.getClass().getMethod(getMethodSetString(attr), inparam.getClass());
            }
        } catch (NoSuchMethodException e) {
        }
        Method[] methods = innerObj.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Class[] types = methods[i].getParameterTypes();
            if (methods[i].getName().equals(getMethodSetString(attr)) && types.length == 1
                && (inparam == null ? !types[0].isPrimitive()
                    : MethodType.methodType(types[0]).wrap().returnType().isInstance(inparam))) {
                return methods[i];
            }
        }
        return null;
    }

    public Object findAttributeValue(final Object data, final String attribute)
        throws InvocationTargetException, IllegalAccessException {
        String[] myattributes = attribute.split("\\.");
        Object foundData = data;
        for (int i = 0; i < myattributes.length; i++) {
            String attr = myattributes[i];
            Class invClass = findFastInvokeClass(attr);
            if (invClass == null) {
                foundData = invokeGetter(foundData, attr);
            } else {
                foundData = invokeGetter(foundData, invClass, attr);
            }
            // Only a null on the way is bad; the last property's value may be null.
            if (foundData == null && i < myattributes.length - 1) {
                throw new IllegalArgumentException("Bad attribute:" + attribute + " when finding:" + attr);
            }
            if (i == myattributes.length - 1) {
                return foundData;
            }
        }
        return null;
    }

    protected Class findFastInvokeClass(final String attribute) {
        return null;
    }

    private String getMethodGetString(final String in) {
        return "get" + in.substring(0, 1).toUpperCase() + in.substring(1);
    }

    /**
     * Converts property to set method
     * @param in
     * @return
     */
    private String getMethodSetString(final String in) {
        return "set" + in.substring(0, 1).toUpperCase() + in.substring(1);
    }

    public Object invokeStaticMethod(final String clazzName, final String methodName) throws ClassNotFoundException,
        NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class theClass = Class.forName(clazzName);
        Method method = theClass.getMethod(methodName, null);
        return method.invoke(null);
    }

    public Object invokeMethod(final Object object, final String methodName) throws NoSuchMethodException,
        IllegalAccessException, InvocationTargetException {
        Method method = object.getClass().getMethod(methodName, null);
        return method.invoke(object);
    }
}
