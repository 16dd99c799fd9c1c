package com.quamerio.base.utilities;

import java.lang.reflect.Method;

/**
 * Finds a declared method of an object's class or of one of its superclasses.
 */
public class ReflectUtils {

    /**
     * Returns the method (made accessible) or null when none of the classes declares it.
     * An exact parameter match is preferred; otherwise a method whose parameters accept
     * the given types is taken.
     */
    public static Method getDeclaredMethod(Object object, String methodName,
            Class<?>... parameterTypes) {
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // try the superclass
            }
        }
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.getName().equals(methodName)
                        && accepts(method.getParameterTypes(), parameterTypes)) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] declared, Class<?>[] given) {
        if (declared.length != given.length) {
            return false;
        }
        for (int i = 0; i < declared.length; i++) {
            if (!declared[i].isAssignableFrom(given[i])) {
                return false;
            }
        }
        return true;
    }
}
