package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in (see FirebaseFirestore): the documents of one collection whose fields equal the filters. */
public class Query {

    final FirebaseFirestore firestore;
    final String path;
    private final Map<String, JsonElement> filters;

    Query(FirebaseFirestore firestore, String path, Map<String, JsonElement> filters) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, JsonElement> more = new LinkedHashMap<>(filters);
        more.put(field, firestore.gson.toJsonTree(value));
        return new Query(firestore, path, more);
    }

    boolean matches(JsonObject data) {
        for (Map.Entry<String, JsonElement> filter : filters.entrySet()) {
            if (!filter.getValue().equals(data.get(filter.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The task is already complete here; Firestore completes it only when the read finishes.
     */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(firestore.documents(this), Collections.<DocumentChange>emptyList()));
    }

    /**
     * Returns void, where Firestore returns a ListenerRegistration for removing the listener.
     */
    public void addSnapshotListener(EventListener<QuerySnapshot> listener) {
        firestore.listen(this, listener);
    }
}
