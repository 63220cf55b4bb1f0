package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Auth, a sign-in service that is not rebuilt: accounts are kept in memory
 * for this process, and a successful sign-up or sign-in makes that user the current one.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance = new FirebaseAuth();

    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Stand-in only: no accounts and no one signed in, as each test starts. */
    public static void reset() {
        instance = new FirebaseAuth();
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (passwords.containsKey(email)) {
            return Tasks.forException(new Exception("An account already exists for " + email));
        }
        passwords.put(email, password);
        return signInWithEmailAndPassword(email, password);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!passwords.containsKey(email)) {
            return Tasks.forException(new Exception("There is no account for " + email));
        }
        if (!passwords.get(email).equals(password)) {
            return Tasks.forException(new Exception("The password is wrong"));
        }
        currentUser = new FirebaseUser(email);
        return Tasks.forResult(new AuthResult() {
        });
    }
}
