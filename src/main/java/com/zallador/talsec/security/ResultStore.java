/*
 * Keeps one TimedResult per check name and serializes them into a JSONObject keyed by that name.
 * Both public entry points synchronize on the store, so writes and snapshots don't interleave.
 */
package com.zallador.talsec.security;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultStore {
    public final Map<String, TimedResult> results = new HashMap<>(10);

    public synchronized JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        for (Map.Entry<String, TimedResult> pair: results.entrySet()) {
            jsonObject.put(pair.getKey(), pair.getValue().toJson());
        }

        return jsonObject;
    }

    public synchronized void putResult(String name, TimedResult.ResultType resultType, Long executionTime) {
        TimedResult entry;
        // A repeated name updates the existing entry in place. For example, two calls with name
        // "a" and times 5 and 7 first create TimedResult(type, 5) and then call update(type, 7).
        if ((entry = results.get(name)) != null) {
            updateEntry(entry, resultType, executionTime);
            return;
        }
        entry = new TimedResult(resultType, executionTime);
        results.put(name, entry);
    }

    public final void updateEntry(TimedResult target, TimedResult.ResultType result, Long executionTime) {
        // A null time selects the one-argument update, so a null Long is never unboxed.
        if (executionTime != null) {
            target.update(result, executionTime.longValue());
        } else target.update(result);
    }
}
