package com.google.firebase.firestore;

/** Stand-in for Cloud Firestore's handle on a snapshot listener. */
public interface ListenerRegistration {
    void remove();
}
