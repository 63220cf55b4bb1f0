package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.util.Map;

/** Stand-in for Cloud Firestore's document snapshot: the document's data when it was read. */
public class DocumentSnapshot {
    private final FirebaseFirestore firestore;
    private final String path;
    final Map<String, Object> data;

    DocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DocumentReference getReference() {
        return new DocumentReference(firestore, path);
    }

    /**
     * A new instance through the no-argument constructor, each stored field set on the field of the
     * same name, private ones too; a field or getter marked @Exclude is left alone.
     */
    public <T> T toObject(Class<T> type) {
        if (data == null) {
            return null;
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    String name = field.getName();
                    if (data.containsKey(name) && !field.isAnnotationPresent(Exclude.class) && !excludedGetter(c, name)) {
                        field.setAccessible(true);
                        field.set(object, data.get(name));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not map document " + path + " to " + type.getName(), e);
        }
    }

    private static boolean excludedGetter(Class<?> c, String name) {
        try {
            return c.getDeclaredMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1))
                    .isAnnotationPresent(Exclude.class);
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
