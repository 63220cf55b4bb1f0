package com.google.firebase.firestore;

/** Stand-in for Cloud Firestore's choice of metadata-only events; the store has no metadata. */
public enum MetadataChanges { EXCLUDE }
