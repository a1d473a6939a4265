package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

/** Stand-in (see FirebaseFirestore): one document of a collection. */
public class DocumentReference {

    private final FirebaseFirestore firestore;
    final String path;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String path, String id) {
        this.firestore = firestore;
        this.path = path;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(firestore, path + "/" + id + "/" + name);
    }

    /** Writes the data's fields over those that the document has (SetOptions.merge()). */
    public Task<Void> set(Object data, SetOptions options) {
        return firestore.batch().set(this, data, true).commit();
    }

    public Task<Void> delete() {
        return firestore.batch().set(this, null, false).commit();
    }
}
