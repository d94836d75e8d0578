/*
 * Shared base of the checks: a subclass wraps its work in execute, adds details while it runs,
 * records the outcome with reportResult, and flushes the details into the runner session with
 * reportDetail. The details list is state shared by these steps: execute clears it at the start of
 * a run, the add methods append writers, and reportDetail writes them all into one JSON object and
 * clears it again. Details must therefore be added after execute begins and before reportDetail,
 * or they are dropped. Many methods are plain aliases of these.
 */
package com.zallador.talsec_security.security.runner;

import com.zallador.talsec.security.CertificateSerializer;
import com.zallador.talsec.security.CheckResult;
import com.zallador.talsec.security.IntArrayJsonWriter;
import com.zallador.talsec.security.JsonPutEntry;
import com.zallador.talsec.security.JsonStringList;
import com.zallador.talsec.security.JsonWritable;
import com.zallador.talsec.security.LogUtils;
import com.zallador.talsec.security.RunnerContext;
import com.zallador.talsec.security.SecurityCheck;
import com.zallador.talsec.security.StringJsonEntry;
import com.zallador.talsec.security.TimedResult;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the checks: runs and times a check, records its result in the result store, gathers the
 * details it finds and writes them into the runner session under the check's id.
 */
public abstract class BaseRunner implements SecurityCheck {

    /**
     * One run of a check
     */
    public interface Check {
        CheckResult run();
    }

    public final RunnerContext context;
    /**
     * Holds deferred writers rather than JSON, so nothing is serialised until reportDetail; the
     * synchronized wrapper guards single adds, while iteration locks the list itself.
     */
    public final List<JsonWritable> details = Collections.synchronizedList(new ArrayList<>());

    public BaseRunner(RunnerContext context) {
        this.context = context;
    }

    /**
     * Runs the check and sets its duration; the details of an earlier run are dropped, and a check
     * that throws counts as failed in every part
     *
     * @param check the check to run
     * @return its result
     */
    public final CheckResult execute(Check check) {
        // Clearing here drops anything left from an earlier run that never reached reportDetail.
        details.clear();
        long begin = System.currentTimeMillis();
        CheckResult result;
        try {
            result = check.run();
        } catch (RuntimeException e) {
            LogUtils.logException(e);
            // A throwing check yields an all-false result instead of an exception, so the caller
            // goes on to report it as usual.
            result = new CheckResult(false, false, false);
        }
        // Wall-clock milliseconds around the check body only; details added later are not timed.
        result.setDuration(System.currentTimeMillis() - begin);
        return result;
    }

    /**
     * These three are aliases of execute and behave identically.
     */
    public final CheckResult runGuarded(Check check) {
        return execute(check);
    }

    public final CheckResult runWithResult(Check check) {
        return execute(check);
    }

    public final CheckResult createResult(Check check) {
        return execute(check);
    }

    /**
     * Records the result in the result store under the given name
     */
    public void reportResult(String name, CheckResult result) {
        // Only the classified type and the duration reach the store; the result's individual parts
        // are not kept.
        context.results.putResult(name, TimedResult.ResultType.of(result), result.getDuration());
    }

    /**
     * These four are aliases of reportResult.
     */
    public void evaluate(String name, CheckResult result) {
        reportResult(name, result);
    }

    public void storeResult(String name, CheckResult result) {
        reportResult(name, result);
    }

    public void submitResult(String name, CheckResult result) {
        reportResult(name, result);
    }

    public void putResult(String name, CheckResult result) {
        reportResult(name, result);
    }

    /**
     * Marks the run of the check family whose id is {@code id} in the runner session
     */
    public final void checkFlag(RunnerConfig.Ids ids, int id) {
        // Goes through Ids to RunnerConfig.begin and then to the session, so the id is what the
        // session records as started.
        ids.begin(id);
    }

    public final void initState(RunnerConfig.Ids ids, int id) {
        checkFlag(ids, id);
    }

    public final void updateState(RunnerConfig.Ids ids, int id) {
        checkFlag(ids, id);
    }

    /**
     * @return true while no threat was recorded for the check id in this session
     */
    public final boolean isAllowed(int id) {
        // Asks the session on every call instead of caching, so the answer follows whatever the
        // session holds at that moment.
        return !context.runner.session.isDetected(id);
    }

    public final boolean isKeyEnabled(int id) {
        return isAllowed(id);
    }

    public void addDetail(String key, String value) {
        details.add(new StringJsonEntry(key, value));
    }

    public void reportDetection(String key, String value) {
        addDetail(key, value);
    }

    public void reportIncident(String key, String value) {
        addDetail(key, value);
    }

    public void logDetection(String key, String value) {
        addDetail(key, value);
    }

    public void log(String key, String value) {
        // String.valueOf lets a null value be logged as "null"; the detail itself keeps the null.
        LogUtils.debug(key, String.valueOf(value));
        addDetail(key, value);
    }

    public void logError(String key, String value) {
        LogUtils.error(key, String.valueOf(value));
        addDetail(key, value);
    }

    public void addJsonDetail(String key, JSONObject value) {
        details.add(new JsonPutEntry(key, value));
    }

    public void addListDetail(String key, List<String> values) {
        details.add(new JsonStringList(key, values));
    }

    public void logHashes(String key, List<String> hashes) {
        addListDetail(key, hashes);
    }

    public void reportNativeCodes(int[] codes) {
        details.add(new IntArrayJsonWriter(codes));
    }

    public void putValue(String key, int value) {
        // The value is captured now and written under the key only when reportDetail runs.
        details.add(json -> json.put(key, value));
    }

    public void putExtendedValue(String key, int value) {
        putValue(key, value);
    }

    public void logCertificate(String key, X509Certificate certificate) {
        logCertificates(key, Collections.singletonList(certificate));
    }

    /**
     * The list is not copied; it is read when reportDetail runs, so changes made to it before then
     * appear in the report.
     */
    public void logCertificates(String key, List<X509Certificate> certificates) {
        details.add(new CertificateSerializer() {
            @Override
            public void writeJson(JSONObject json) throws JSONException {
                JSONArray array = new JSONArray();
                for (X509Certificate certificate : certificates) {
                    // All certificates go into one array under the key, in list order, each
                    // through the serializer's toJson.
                    array.put(toJson(certificate));
                }
                json.put(key, array);
            }
        });
    }

    /**
     * Writes the details gathered so far into the runner session under the check id and the label,
     * and records a threat for the id when {@code threat} is set
     */
    public final void reportDetail(String label, int id, boolean threat) {
        // One JSON object per flush, filled by the writers in the order they were added.
        JSONObject found = new JSONObject();
        // Locking the list keeps other threads from adding during the loop, as iterating a
        // synchronized list requires.
        synchronized (details) {
            try {
                for (JsonWritable detail : details) {
                    detail.writeJson(found);
                }
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
            // Cleared even after an error, so a failed batch does not reappear in the next flush.
            details.clear();
        }
        // Details are attached even when no threat is recorded, so clean runs report what they saw
        // too.
        context.runner.session.addDetails(id, label, found);
        if (threat) {
            // The threat is recorded after the details, so they are already in the session when it
            // is added.
            context.runner.record(id, label);
        }
    }

    public final void reportDetail(String label, int id) {
        // Flushes the details without recording a threat.
        reportDetail(label, id, false);
    }

    public final void notifyDetail(String label, int id, boolean threat) {
        reportDetail(label, id, threat);
    }

    public final void report(String label, int id, boolean threat) {
        reportDetail(label, id, threat);
    }

    public final void reportDetectionFlagged(String label, int id, boolean threat) {
        reportDetail(label, id, threat);
    }

    public final void logDetection(String label, int id) {
        reportDetail(label, id);
    }

    /**
     * Records a threat of an input event with the details gathered for it
     */
    public final void reportThreat(String label) {
        // Input events always use the fixed input id, 8192, and always count as a threat.
        reportDetail(label, context.runner.ids.getInputId(), true);
    }
}
