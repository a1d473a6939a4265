package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in (see FirebaseFirestore): writes that commit applies together. */
public class WriteBatch {

    static class Write {
        final DocumentReference document;
        final JsonObject data;
        final boolean merge;

        Write(DocumentReference document, JsonObject data, boolean merge) {
            this.document = document;
            this.data = data;
            this.merge = merge;
        }
    }

    private final FirebaseFirestore firestore;
    private final List<Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /** Replaces the document with the object's properties. */
    public WriteBatch set(DocumentReference document, Object data) {
        return set(document, data, false);
    }

    WriteBatch set(DocumentReference document, Object data, boolean merge) {
        JsonObject json = data == null ? null : firestore.gson.toJsonTree(data).getAsJsonObject();
        writes.add(new Write(document, json, merge));
        return this;
    }

    /**
     * Applies the writes at once and returns a complete task, and the batch stays usable;
     * Firestore rejects use of a batch after commit.
     */
    public Task<Void> commit() {
        firestore.apply(writes);
        return Tasks.forResult(null);
    }
}
