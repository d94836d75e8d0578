/*
 * A mutable record of a check's latest outcome, its time and a run counter, written to JSON for
 * the report. update and toJson share the object's lock, so a JSON snapshot never mixes a type
 * from one run with a count from another.
 */
package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last result of a check, how long it took and how often it ran
 */
public class TimedResult {

    public enum ResultType {
        PASSED, FAILED, DETECTED;

        /**
         * @return DETECTED when the check found a threat, FAILED when a part of it failed, else PASSED
         */
        public static ResultType of(CheckResult result) {
            // Threat wins over failure: a result that is both a threat and partly failed is
            // DETECTED.
            if (result.isThreat()) {
                return DETECTED;
            }
            return result.hasFailure() ? FAILED : PASSED;
        }
    }

    public ResultType type;
    public Long time;
    /**
     * Starts at 1 because construction counts as the first run; each update adds one.
     */
    public int count = 1;

    public TimedResult(ResultType type, Long time) {
        this.type = type;
        this.time = time;
    }

    public synchronized void update(ResultType type, long time) {
        update(type);
        this.time = time;
    }

    /**
     * The one-argument form keeps the previous time but still counts the run.
     */
    public synchronized void update(ResultType type) {
        this.type = type;
        count++;
    }

    public synchronized JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", type.name()).put("time", time).put("count", count);
    }
}
