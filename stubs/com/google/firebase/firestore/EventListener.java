package com.google.firebase.firestore;

/** Stand-in (see FirebaseFirestore): receives a listener's snapshots. */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
