/*
 * Unlike Firestore, whose set, update, delete and get tasks finish later, each Task here comes
 * back already complete, so getResult works at once; update takes the field name as a plain key,
 * not a dotted path.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Cloud Firestore's document reference, reading and writing the in-memory store. */
public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    /** Replaces the whole document. */
    public Task<Void> set(Map<String, Object> data) {
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> field : data.entrySet()) {
            Object value = field.getValue();
            copy.put(field.getKey(), value instanceof List ? new ArrayList<>((List<?>) value) : value);
        }
        firestore.write(path, copy);
        return Tasks.forResult(null);
    }

    /** Changes one field; fails, as the server does, when the document doesn't exist. */
    public Task<Void> update(String field, Object value) {
        Map<String, Object> stored = firestore.documents.get(path);
        if (stored == null) {
            return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path));
        }
        Map<String, Object> data = new HashMap<>(stored);
        data.put(field, value instanceof FieldValue ? ((FieldValue) value).applyTo(data.get(field)) : value);
        firestore.write(path, data);
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(path, null);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(firestore, path, firestore.documents.get(path)));
    }
}
