/*
 * Copies a map of check id to details into one JSON object keyed by the id as decimal text, so 8
 * becomes "8". A null detail object leaves its id out, since put with null removes the key.
 */
package com.zallador.talsec.security;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the details of each check id of the session into the report
 */
public class StateSerializer {

    public JSONObject serialize(Map<Integer, JSONObject> state) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<Integer, JSONObject> entry : state.entrySet()) {
            json.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return json;
    }
}
