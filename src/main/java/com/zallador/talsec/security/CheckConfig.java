/*
 * Keeps the latest boolean per check id in memory and writes the whole map to SecureStorage as one
 * JSON string on every change.
 */
package com.zallador.talsec.security;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The flags the checks set, each the last value set, kept in {@link SecureStorage}
 */
public class CheckConfig {
    public final SecureStorage storage;
    /**
     * Insertion order is kept, so setting an id again replaces its value but not its place in the
     * stored JSON.
     */
    public final Map<String, Boolean> flags = new LinkedHashMap<>();

    public CheckConfig(Context context) {
        this.storage = new SecureStorage(context);
    }

    /**
     * Synchronized so the map update and the write of its snapshot stay together and a concurrent
     * set cannot store a snapshot missing the other flag.
     */
    public synchronized void set(Enum<?> id, boolean value) {
        flags.put(id.name(), value);
        storage.putValue(new JSONObject(flags).toString());
    }

    public void setFlag(Enum<?> id, boolean value) {
        set(id, value);
    }

    public void setStatus(Enum<?> id, boolean value) {
        set(id, value);
    }
}
