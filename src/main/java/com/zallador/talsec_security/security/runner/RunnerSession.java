/*
 * Collects the outcome of one round of checks. Each check id gets a JSON object of details in a
 * sorted map, and each threat id is OR-ed into a bit mask and passed on to the Listener. Methods
 * that touch state or detected lock on the session, so checks on several threads can record at the
 * same time. finish stamps the end time and then calls the Reporter, so it belongs after every
 * check has reported.
 */
package com.zallador.talsec_security.security.runner;

import com.zallador.talsec.security.LogUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One round of checks: when it started and ended, the details each check id recorded, and the
 * threats it passed on to the app
 */
public final class RunnerSession {

    /**
     * Tells the app the threat level
     */
    public interface Reporter {
        void report();

        String getLevelString();

        String getStatus();
    }

    /**
     * Takes the id of each threat as a level bit
     */
    public interface Listener {
        void addLevel(int value);
    }

    public static final class Timing {
        /**
         * Set when the Timing is built, which is when the session is built. end stays null until
         * finish runs.
         */
        public final long start = System.currentTimeMillis();
        public Long end;

        public long getStart() {
            return start;
        }

        public Long getEnd() {
            return end;
        }
    }

    public final Reporter reporter;
    public final Listener listener;
    public final Timing timing = new Timing();
    /**
     * The TreeMap keeps ids in ascending order, and getState returns a copy so callers never
     * iterate the live map.
     */
    public final Map<Integer, JSONObject> state = new TreeMap<>();
    /**
     * Holds every id passed to addThreat, so isDetected(16) is true once addThreat(16) has run.
     */
    public int detected;

    public RunnerSession(Reporter reporter, Listener listener) {
        this.reporter = reporter;
        this.listener = listener;
    }

    /**
     * @return the details of the check id, which count it as run
     */
    public synchronized JSONObject begin(int id) {
        return state.computeIfAbsent(id, key -> new JSONObject());
    }

    public synchronized void addDetails(int id, String label, JSONObject found) {
        try {
            // accumulate does not overwrite a second value under the same label; it turns the two
            // values into a JSON array.
            begin(id).accumulate(label, found);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    public void addThreat(int id, String label) {
        synchronized (this) {
            begin(id);
            detected |= id;
        }
        // Logging and the listener run outside the lock, so a slow listener does not hold up other
        // checks that are recording.
        LogUtils.warn(String.valueOf(id), label);
        listener.addLevel(id);
    }

    public synchronized boolean isDetected(int id) {
        return (detected & id) != 0;
    }

    /**
     * Ends the round and has the reporter tell the app its level
     */
    public void finish() {
        timing.end = System.currentTimeMillis();
        reporter.report();
    }

    public Timing getTiming() {
        return timing;
    }

    public synchronized Map<Integer, JSONObject> getState() {
        return new TreeMap<>(state);
    }
}
