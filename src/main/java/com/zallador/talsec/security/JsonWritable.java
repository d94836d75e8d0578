package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonWritable {

    /**
     * Function which write JSON into JSONObject
     *
     * @param obj JSONObject
     */
    void writeJson(JSONObject obj) throws JSONException;
}
