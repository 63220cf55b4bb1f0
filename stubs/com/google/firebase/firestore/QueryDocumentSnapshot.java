package com.google.firebase.firestore;

import java.util.Map;

/** Stand-in for Cloud Firestore's snapshot of a document that a query returned. */
public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        super(firestore, path, data);
    }
}
