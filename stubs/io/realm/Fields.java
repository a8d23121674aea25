/*
 * Part of the Realm stand-in (see Realm): reads a stored object's fields by name.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;

final class Fields {
    private Fields() {
    }

    static Object get(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + object.getClass().getSimpleName());
    }

    static Object primaryKey(Object object) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) return get(object, field.getName());
            }
        }
        return null;
    }
}
