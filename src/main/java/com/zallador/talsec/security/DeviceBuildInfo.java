/*
 * Collects the device's OS release, manufacturer and model from android.os.Build into a JSON
 * object, one property each.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.decodeHexString;
import static com.zallador.talsec.security.StringDecoder.hexToBytes;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceBuildInfo {

    public static final String RELEASE_KEY = decodeHexString("");

    public static final String MANUFACTURER_KEY = decodeHexString(hexToBytes(""));

    public static final String MODEL_KEY = decodeHexString(hexToBytes(""));

    /**
     * Each call builds a new JSONObject from the current Build values, and decodes its keys afresh
     * with the same helper that produced the constants above.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(decodeHexString(""), Build.VERSION.RELEASE);
        json.put(decodeHexString(hexToBytes("")), Build.MANUFACTURER);
        json.put(decodeHexString(hexToBytes("")), Build.MODEL);

        return json;
    }
}
