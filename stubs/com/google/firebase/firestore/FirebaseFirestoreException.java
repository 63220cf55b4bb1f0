package com.google.firebase.firestore;

/** Stand-in for Cloud Firestore's error, as a failed write gives it. */
public class FirebaseFirestoreException extends Exception {

    FirebaseFirestoreException(String message) {
        super(message);
    }
}
