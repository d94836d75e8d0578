/*
 * Turns the app's SignatureSource into a JSON object of three arrays for the report. Each array
 * holds at most one entry; a missing signature or installer gives an empty array.
 */
package com.zallador.talsec.security;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes what the app was started with into the report
 */
public class AppInfoSerializer {

    public JSONObject serialize(AppInfo appInfo) throws JSONException {
        SignatureSource source = appInfo.getSignatureSource();
        return new JSONObject()
                .put("packageNames", new JSONArray(source.getPackageNames()))
                .put("signatureHashes", new JSONArray(source.getSignatureHashes()))
                .put("stores", new JSONArray(source.getStores()));
    }
}
