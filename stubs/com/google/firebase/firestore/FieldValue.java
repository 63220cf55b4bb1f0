package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for Cloud Firestore's array transforms, applied to the stored array by update. */
public class FieldValue {
    private final boolean union;
    private final List<Object> elements;

    private FieldValue(boolean union, Object... elements) {
        this.union = union;
        this.elements = Arrays.asList(elements);
    }

    /** Adds each element the array doesn't hold yet. */
    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(true, elements);
    }

    /** Removes every instance of each element. */
    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(false, elements);
    }

    List<Object> applyTo(Object stored) {
        List<Object> array = stored instanceof List ? new ArrayList<>((List<?>) stored) : new ArrayList<>();
        if (!union) {
            array.removeAll(elements);
            return array;
        }
        for (Object element : elements) {
            if (!array.contains(element)) {
                array.add(element);
            }
        }
        return array;
    }
}
