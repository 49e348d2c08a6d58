// Stand-in for the Firebase Realtime Database's DatabaseReference: a path in the in-memory tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private static final String TAG = "FirebaseDatabase";
    private final FirebaseDatabase database;
    private final List<String> keys = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    /**
     * Names are not checked here, unlike Firebase, which rejects '.', '#', '$', '[' and ']'.
     */
    public DatabaseReference child(String name) {
        return new DatabaseReference(database, String.join("/", keys) + "/" + name);
    }

    /**
     * Returns nothing, unlike Firebase, whose setValue returns a Task for the server write.
     */
    public void setValue(Object value) {
        Log.i(TAG, "setValue /" + String.join("/", keys));
        synchronized (database) {
            JsonObject parent = database.root;
            for (String key : keys.subList(0, keys.size() - 1)) {
                if (!(parent.get(key) instanceof JsonObject)) {
                    parent.add(key, new JsonObject());
                }
                parent = parent.getAsJsonObject(key);
            }
            parent.add(keys.get(keys.size() - 1), new Gson().toJsonTree(value));
        }
    }

    /**
     * onCancelled is never called here.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Log.i(TAG, "addListenerForSingleValueEvent /" + String.join("/", keys));
        JsonElement value;
        synchronized (database) {
            value = database.root;
            for (String key : keys) {
                value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(key) : null;
            }
            value = value == null ? null : value.deepCopy();
        }
        DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
