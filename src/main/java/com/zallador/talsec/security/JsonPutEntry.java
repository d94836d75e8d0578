/*
 * Pairs a key with a JSON object and writes them into a target object on writeJson; a null payload
 * is replaced by an empty object, so the written value is never null.
 */
package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPutEntry implements JsonWritable {
    public final String key;
    public final JSONObject payload;

    public JsonPutEntry(String key, JSONObject payload) {
        this.key = key;
        if (payload == null) {
            payload = new JSONObject();
        }
        this.payload = payload;
    }

    @Override
    public void writeJson(JSONObject out) throws JSONException {
        out.put(key, payload);
    }
}
