// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth), which no registry serves here:
// a sign-in service on the device. signInAnonymously() gives a new user id (kept for the run, and the same
// user again while one is signed in); getCurrentUser() is that user, or null before any sign-in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null) {
            currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
        }
        return new Task<>(true, new AuthResult(currentUser));
    }
}
