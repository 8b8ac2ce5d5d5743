// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth), which no registry serves here:
// the user signed in through the FirebaseAuth stand-in.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
