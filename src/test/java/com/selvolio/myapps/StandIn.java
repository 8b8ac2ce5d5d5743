package com.selvolio.myapps;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The backend stand-in (stubs/backend/BackendStandIn) for tests: one server per JVM. Each Robolectric
 * sandbox has its own class loader, so the server class is loaded and called through the system class
 * loader; its state is then shared by every sandbox, and a second bind never happens.
 */
public final class StandIn {

    private StandIn() {
    }

    private static Object call(String method) {
        try {
            Class<?> server = Class.forName("BackendStandIn", true, ClassLoader.getSystemClassLoader());
            return server.getMethod(method).invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in: " + method, e);
        }
    }

    /** Starts the server on 127.0.0.1:80 and :443 unless it is already running. */
    public static void start() {
        call("start");
    }

    /** Starts it if needed and puts its store back to the data file (empty outbox, no uploads). */
    public static void reset() {
        start();
        call("reset");
    }

    /** The whole store: one array per table. */
    public static JsonObject store() {
        return new JsonParser().parse((String) call("dump")).getAsJsonObject();
    }

    /** The first row of a table whose key has the value, or null. */
    public static JsonObject row(String table, String key, String value) {
        for (JsonElement e : store().getAsJsonArray(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value))
                return e.getAsJsonObject();
        }
        return null;
    }

    /** The composed push messages: {to_user_id, to_firebase_id, data: {"data": "<json>"}} each. */
    public static JsonArray outbox() {
        return new JsonParser().parse((String) call("outbox")).getAsJsonArray();
    }
}
