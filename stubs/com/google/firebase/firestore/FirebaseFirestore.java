package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Cloud Firestore, which is not served here: an in-memory store of documents, one per
 * process, keyed by path, so that documents of a collection come in document-id order.
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance = new FirebaseFirestore();

    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    /** Each live query listener, told after every write. */
    final List<Runnable> listeners = new ArrayList<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    /** Stand-in only: a new, empty store, as each test starts from. */
    public static void reset() {
        instance = new FirebaseFirestore();
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    /** Replaces the document at path, or deletes it when data is null, then tells the listeners. */
    void write(String path, Map<String, Object> data) {
        if (data == null) {
            documents.remove(path);
        } else {
            documents.put(path, data);
        }
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
