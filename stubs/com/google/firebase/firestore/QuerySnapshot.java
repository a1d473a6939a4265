/*
 * Iterates and tests emptiness over the documents it was given; getDocumentChanges returns the
 * changes list as passed in.
 */
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/** Stand-in (see FirebaseFirestore): a query's documents, and what changed since the last snapshot. */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    private final List<QueryDocumentSnapshot> documents;
    private final List<DocumentChange> changes;

    QuerySnapshot(List<QueryDocumentSnapshot> documents, List<DocumentChange> changes) {
        this.documents = documents;
        this.changes = changes;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }

    public List<DocumentChange> getDocumentChanges() {
        return changes;
    }
}
