/*
 * Both accessors find the field through getField, which walks from the object's runtime class up
 * to Object and takes the first class that declares the name, so a subclass field hides a
 * same-named one above it.
 */
package com.evdevik.android.utils;

import java.lang.reflect.Field;

/**
 * Reads and writes a field by name, private ones included, on the object's class or its
 * superclasses.
 */
public class ReflectionUtils {
    public static Object getFieldValue(Object object, String fieldName) {
        Field field = getField(object, fieldName);
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            // The checked access error becomes unchecked; setAccessible has already run by this
            // point.
            throw new IllegalStateException(e);
        }
    }

    public static void setFieldValue(Object object, String fieldName, Object value) {
        Field field = getField(object, fieldName);
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field getField(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        // Reached when no class in the chain declares the name; object must be non-null for
        // getClass to work.
        throw new IllegalArgumentException("no field " + fieldName + " in " + object.getClass());
    }
}
