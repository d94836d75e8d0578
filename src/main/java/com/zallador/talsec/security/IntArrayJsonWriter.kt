/*
 * Serializes the int array into a JSONObject as a JSONArray of the same ids, in order, under a
 * decoded key.
 */
package com.zallador.talsec.security

import org.json.JSONArray
import org.json.JSONObject

class IntArrayJsonWriter(val featureTestingIncidents: IntArray) : JsonWritable {
    override fun writeJson(json: JSONObject) {
        val array = JSONArray()
        for (id in featureTestingIncidents) array.put(id)
        json.put(xorDecode(hexToBytes("")), array)
    }
}
