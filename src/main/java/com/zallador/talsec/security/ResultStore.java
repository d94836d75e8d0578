package com.zallador.talsec.security;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultStore {
    public final Map<String, TimedResult> mResults = new HashMap<>(10);

    public synchronized JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        for (Map.Entry<String, TimedResult> pair: mResults.entrySet()) {
            jsonObject.put(pair.getKey(), pair.getValue().toJson());
        }

        return jsonObject;
    }

    public synchronized void putResult(String analyzed_string, TimedResult.ResultType result_type, Long execution_time) {
        TimedResult new_result;
        if ((new_result = mResults.get(analyzed_string)) != null) {
            updateEntry(new_result, result_type, execution_time);
            return;
        }
        new_result = new TimedResult(result_type, execution_time);
        mResults.put(analyzed_string, new_result);
    }

    public final void updateEntry(TimedResult target, TimedResult.ResultType result, Long execution_time) {
        if (execution_time != null) {
            target.update(result, execution_time.longValue());
        } else target.update(result);
    }
}
