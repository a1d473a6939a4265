package com.google.firebase.firestore;

/** Stand-in (see FirebaseFirestore): a failed read or listen. */
public class FirebaseFirestoreException extends Exception {
}
