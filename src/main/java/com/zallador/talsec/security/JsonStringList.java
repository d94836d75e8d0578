/*
 * Holds a key and a list of strings, and writes them into a JSON object as one array under that
 * key. Equality and hashing compare both the key and the list contents.
 */
package com.zallador.talsec.security;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonStringList implements JsonWritable {
    public final String key;
    public final List<String> values;

    public JsonStringList(String key, List<String> values) {
        this.key = key;
        // A null list becomes an empty list, so writeJson always writes an array (empty if no
        // values were given). A non-null list is kept by reference, so later changes to it appear
        // in the output.
        if (values == null) {
            this.values = new ArrayList<>();
        } else {
            this.values = values;
        }
    }

    @Override
    public void writeJson(JSONObject root) throws JSONException {
        JSONArray apps = new JSONArray();
        for (String value : values) {
            apps.put(value);
        }
        root.put(key, apps);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JsonStringList that = (JsonStringList) o;
        return Objects.equals(key, that.key) && Objects.equals(values, that.values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, values);
    }
}
