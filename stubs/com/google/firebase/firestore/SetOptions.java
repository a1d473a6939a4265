package com.google.firebase.firestore;

/** Stand-in (see FirebaseFirestore): the only option used, merge. */
public final class SetOptions {

    private static final SetOptions MERGE = new SetOptions();

    public static SetOptions merge() {
        return MERGE;
    }
}
