package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** Stand-in (see FirebaseFirestore): a document's data as it was read. */
public class QueryDocumentSnapshot {

    private final Gson gson;
    final String id;
    final JsonObject data;

    QueryDocumentSnapshot(Gson gson, String id, JsonObject data) {
        this.gson = gson;
        this.id = id;
        this.data = data;
    }

    public <T> T toObject(Class<T> type) {
        return gson.fromJson(data, type);
    }
}
