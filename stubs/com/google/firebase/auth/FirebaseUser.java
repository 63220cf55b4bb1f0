package com.google.firebase.auth;

/** Stand-in for Firebase Auth's signed-in user. */
public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
