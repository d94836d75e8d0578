/*
 * Writes a key and a string value into a JSONObject; a null value is replaced by a decoded
 * default, so the stored value is never null. equals and hashCode compare both key and value, so
 * entries with the same pair count as equal in sets and maps.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.hexToString;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class StringJsonEntry implements JsonWritable {
    public final String key;
    public final String value;

    public StringJsonEntry(String key, String value) {
        this.key = key;
        if (value == null) {
            value = hexToString("");
        }
        this.value = value;
    }

    @Override
    public void writeJson(JSONObject out) throws JSONException {
        out.put(key, value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StringJsonEntry that = (StringJsonEntry) o;
        return Objects.equals(key, that.key) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
