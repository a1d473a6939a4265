/*
 * Holds a change's type and document, without Firestore's old and new indexes.
 */
package com.google.firebase.firestore;

/** Stand-in (see FirebaseFirestore): one document's change in a snapshot. */
public class DocumentChange {

    public enum Type { ADDED, MODIFIED, REMOVED }

    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return type;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
