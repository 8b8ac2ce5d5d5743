// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database), which no
// registry serves here: the root reference of the database; the app calls nothing on it.
package com.google.firebase.database;

public class DatabaseReference {

    DatabaseReference() {
    }
}
