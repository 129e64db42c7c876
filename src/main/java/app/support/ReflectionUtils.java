/*
 * Reflection helpers that read a field or call a method by name on an object, searching its class
 * and then each superclass. Access checks are switched off for the found member, so private
 * members can be reached. invokeMethod derives the parameter types from the runtime classes of the
 * arguments and looks for an exact declared signature.
 */
package app.support;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectionUtils {
    private static Class toPrimitiveClass(Class clazz) {
        // Only these four boxed types map to primitives, so a method declared with int matches an
        // Integer argument but one declared with Integer does not; any other class, such as Long,
        // is returned unchanged.
        if (clazz.isAssignableFrom(Integer.class)) {
            return Integer.TYPE;
        }
        else if (clazz.isAssignableFrom(Float.class)) {
            return Float.TYPE;
        }
        else if (clazz.isAssignableFrom(Double.class)) {
            return Double.TYPE;
        }
        else if (clazz.isAssignableFrom(Boolean.class)) {
            return Boolean.TYPE;
        }
        return clazz;
    }

    public static Object getFieldValue(Object object, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Class<?> clazz = object.getClass();
        // Throws NoSuchFieldException when no class up to Object declares the name.
        final Field field = findDeclaredField(clazz, fieldName);
        if (field != null) {
            field.setAccessible(true);
            return field.get(object);
        }
        return null;
    }

    private static Field findDeclaredField(Class<?> c, String fieldName) throws NoSuchFieldException {
        try {
            // getDeclaredField also sees private fields but only those of this exact class, which
            // is why the search climbs the superclass chain.
            return c.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            final Class<?> superClass = c.getSuperclass();
            if (superClass == null) {
                // At the top of the hierarchy the lookup fails with the exception from the last
                // class checked.
                throw e;
            }

            return findDeclaredField(superClass, fieldName);
        }
    }

    private static Object invokeMethodInHierarchy(
            Class<?> clazz,
            Object object,
            String methodName,
            Class[] argClasses,
            Object... args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method;

        try {
            // The lookup needs an exact parameter-type match; no widening or boxing conversion is
            // tried.
            method = clazz.getDeclaredMethod(methodName, argClasses);
        } catch (NoSuchMethodException e) {
            final Class<?> superClass = clazz.getSuperclass();
            if (superClass == null) {
                throw e;
            } else {
                return invokeMethodInHierarchy(superClass, object, methodName, argClasses, args);
            }
        }

        method.setAccessible(true);
        // An exception thrown by the called method arrives wrapped in InvocationTargetException.
        return method.invoke(object, args);
    }

    public static Object invokeMethod(Object object, String methodName, int argc, Object... args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // argc sets how many arguments shape the signature; for example invokeMethod(o, "f", 2, 5,
        // "x") looks for f(int, String). An argc larger than args.length throws
        // ArrayIndexOutOfBoundsException.
        Class[] argClasses = new Class[argc];
        for (int i = 0; i < argc; i++) {
            Object arg = args[i];
            // A null argument is typed as Object, so it matches only a parameter declared as
            // Object.
            argClasses[i] = arg == null ? Object.class : toPrimitiveClass(arg.getClass());
        }

        return invokeMethodInHierarchy(object.getClass(), object, methodName, argClasses, args);
    }
}
