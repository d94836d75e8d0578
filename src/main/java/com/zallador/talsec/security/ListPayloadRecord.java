/*
 * Extends the base report from AbstractReportBuilder with an extra JSON object built from a
 * payload string and two lists of JsonWritable items. buildReport succeeds only when the payload
 * is present and at least one list has an element. In that case it nests the object from
 * buildItemsJson into the base report; otherwise it throws JSONException.
 */
package com.zallador.talsec.security;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.zallador.talsec_security.security.runner.RunnerSession;

public final class ListPayloadRecord extends AbstractReportBuilder {

    public static final String EMPTY_KEY_A = StringDecoder.decodeHexString("");
    public static final String EMPTY_KEY_B = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
    public static final String EMPTY_KEY_C = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
    public static final String EMPTY_KEY_D = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
    /**
     * Stored as passed, with no copy made here, so later changes to either list show up in the
     * next report.
     */
    public final String payload;
    public final List<JsonWritable> firstItems;
    public final List<JsonWritable> secondItems;

    public ListPayloadRecord(AppInfo appInfo, RunnerSession session, String payload,
        List<JsonWritable> firstItems, List<JsonWritable> secondItems, ResultStore store,
        String customData, boolean enabled) {
        super(appInfo, session, store, customData, enabled);

        this.payload = payload;
        this.firstItems = firstItems;
        this.secondItems = secondItems;
    }

    @Override
    public JSONObject buildReport() throws JSONException {
        JSONObject base = super.buildReport();
        // Both branches do the same thing. For example, a payload with an empty firstItems and a
        // one-element secondItems takes the second branch, while a null payload throws even when
        // both lists have elements.
        if (payload != null) {
            if (firstItems != null && !firstItems.isEmpty()) {
                JSONObject modelJson = buildItemsJson();
                base.put(StringDecoder.decodeHexString(""), modelJson);
                return base;
            } else if (secondItems != null && !secondItems.isEmpty()) {
                JSONObject modelJson = buildItemsJson();
                base.put(StringDecoder.decodeHexString(""), modelJson);
                return base;
            }
        }

        throw new JSONException(StringDecoder.decodeHexString(""));
    }

    public final JSONObject buildItemsJson() throws JSONException {
        JSONObject items = new JSONObject();

        if (firstItems != null && !firstItems.isEmpty()) {
            JSONObject modelJson = new JSONObject();
            // Every non-null item writes into the same modelJson, so an item that puts a key
            // another item already wrote replaces the earlier value.
            for (JsonWritable writable : firstItems) {
                if (writable != null) {
                    writable.writeJson(modelJson);
                }
            }
            items.put(StringDecoder.decodeHexString(""), modelJson);
        }

        if (secondItems != null && !secondItems.isEmpty()) {
            JSONObject modelJson = new JSONObject();
            for (JsonWritable writable : secondItems) {
                if (writable != null) {
                    writable.writeJson(modelJson);
                }
            }
            items.put(StringDecoder.decodeHexString(""), modelJson);
        }

        // Written after the lists, this entry is added on every call, even when both lists are
        // empty.
        items.put(StringDecoder.decodeHexString(""), payload);

        return items;
    }

}
