/*
 * Unlike Firestore, nothing reaches a server or disk; documents last only as long as this process.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Firestore, which is not served here: an in-memory store, with only the
 * members that the app calls. Documents are kept per collection path as JSON trees (Gson), so a
 * document reads back as any class with the same properties; queries match fields for equality,
 * and snapshot listeners get their changes on the main thread, as from Firestore.
 */
public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    final Gson gson = new Gson();
    private final Map<String, Map<String, JsonObject>> collections = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    synchronized List<QueryDocumentSnapshot> documents(Query query) {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        Map<String, JsonObject> documents = collections.get(query.path);
        if (documents != null) {
            // Results come in insertion order, whereas Firestore orders them by document id by
            // default.
            for (Map.Entry<String, JsonObject> document : documents.entrySet()) {
                if (query.matches(document.getValue())) {
                    found.add(new QueryDocumentSnapshot(gson, document.getKey(), document.getValue().deepCopy()));
                }
            }
        }
        return found;
    }

    /** Applies the writes together; a write whose data is null deletes its document. */
    void apply(List<WriteBatch.Write> writes) {
        List<Listener> toUpdate;
        synchronized (this) {
            for (WriteBatch.Write write : writes) {
                Map<String, JsonObject> documents = collections.get(write.document.path);
                if (documents == null) {
                    documents = new LinkedHashMap<>();
                    collections.put(write.document.path, documents);
                }
                JsonObject old = documents.get(write.document.getId());
                if (write.data == null) {
                    documents.remove(write.document.getId());
                } else if (write.merge && old != null) {
                    // Merges top-level fields only: a nested object replaces the stored one whole,
                    // whereas Firestore's merge combines nested maps field by field.
                    for (Map.Entry<String, JsonElement> field : write.data.entrySet()) {
                        old.add(field.getKey(), field.getValue());
                    }
                } else {
                    documents.put(write.document.getId(), write.data);
                }
            }
            toUpdate = new ArrayList<>(listeners);
        }
        for (Listener listener : toUpdate) {
            listener.update(false);
        }
    }

    void listen(Query query, EventListener<QuerySnapshot> callback) {
        Listener listener = new Listener(query, callback);
        synchronized (this) {
            listeners.add(listener);
        }
        listener.update(true);
    }

    /** Reports what changed in a query's documents since its last report. */
    private class Listener {
        private final Query query;
        private final EventListener<QuerySnapshot> callback;
        private Map<String, QueryDocumentSnapshot> seen = new LinkedHashMap<>();

        Listener(Query query, EventListener<QuerySnapshot> callback) {
            this.query = query;
            this.callback = callback;
        }

        synchronized void update(boolean always) {
            List<QueryDocumentSnapshot> documents = documents(query);
            Map<String, QueryDocumentSnapshot> now = new LinkedHashMap<>();
            final List<DocumentChange> changes = new ArrayList<>();
            for (QueryDocumentSnapshot document : documents) {
                now.put(document.id, document);
                QueryDocumentSnapshot before = seen.remove(document.id);
                if (before == null) {
                    changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
                } else if (!before.data.equals(document.data)) {
                    changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, document));
                }
            }
            for (QueryDocumentSnapshot gone : seen.values()) {
                changes.add(new DocumentChange(DocumentChange.Type.REMOVED, gone));
            }
            seen = now;
            if (always || !changes.isEmpty()) {
                final QuerySnapshot snapshot = new QuerySnapshot(documents, changes);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onEvent(snapshot, null);
                    }
                });
            }
        }
    }
}
