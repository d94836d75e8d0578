/*
 * Checks the report side in four parts. It serializes a session after a store check and builds
 * accessibility reports from it. It checks that ListPayloadRecord refuses an incident without
 * items and that the result store folds repeated results for one name into one entry. It also
 * checks which CheckResult parts make a threat or a failure.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private final Fixture f = new Fixture();

    @Test
    public void theReportCarriesTheCheckDetailsAndTheAppData() throws Exception {
        CheckRegistry registry = f.registry(null);
        // The store check fills the session state, so the serialized state has an object under key
        // 32.
        registry.storeCheck.start(f.app);
        AppInfo appInfo = f.appInfo;

        JSONObject state = new StateSerializer().serialize(f.session.getState());
        assertTrue(state.getJSONObject("32").has(""));
        // Given a package set, the report lists its first package in an array; given null instead,
        // the report holds the "custom" text as a string.
        JSONObject report = new AccessibilityReportBuilder(appInfo, f.session, f.results,
                Collections.singleton("com.example.reader"), "custom", false).buildReport();
        assertEquals("com.example.reader", report.getJSONArray("").getString(0));
        report = new AccessibilityReportBuilder(appInfo, f.session, f.results, null, "custom", false).buildReport();
        assertEquals("custom", report.getString(""));
    }

    @Test
    public void anIncidentReportNeedsItemsAndCarriesThePayload() throws Exception {
        List<JsonWritable> apps = Collections.singletonList(new StringJsonEntry("com.example.bad", "reason"));
        f.registry(null);
        AppInfo appInfo = f.appInfo;
        try {
            // An empty item list with no other items must throw JSONException; getting past
            // buildReport fails the test through the AssertionError.
            new ListPayloadRecord(appInfo, f.session, "payload", Collections.emptyList(), null, f.results, null, false).buildReport();
            throw new AssertionError("no items");
        } catch (JSONException expected) {
        }
        JSONObject report = new ListPayloadRecord(appInfo, f.session, "payload", null, apps, f.results, null, false).buildReport();
        assertEquals("payload", report.getJSONObject("").getString(""));
    }

    @Test
    public void theResultStoreUpdatesAnEntry() throws Exception {
        // The entry reflects the latest put, DETECTED at time 7, and counts all three puts.
        f.results.putResult("check", TimedResult.ResultType.of(new CheckResult(true, true, true)), 5L);
        f.results.putResult("check", TimedResult.ResultType.of(new CheckResult(true, true, false)), null);
        f.results.putResult("check", TimedResult.ResultType.of(new CheckResult(false, true, true)), 7L);

        JSONObject entry = f.results.toJson().getJSONObject("check");
        assertEquals("DETECTED", entry.getString("type"));
        assertEquals(7, entry.getLong("time"));
        assertEquals(3, entry.getInt("count"));
        // A result with only the third part false maps to FAILED, not DETECTED.
        assertEquals(TimedResult.ResultType.FAILED, TimedResult.ResultType.of(new CheckResult(true, true, false)));
    }

    @Test
    public void aThreatNeedsTheFirstOrSecondPartToFail() {
        // A threat needs the first or second part false; the third part alone false is a failure
        // without a threat, and all true is neither.
        assertFalse(new CheckResult(true, true, false).isThreat());
        assertTrue(new CheckResult(true, true, false).hasFailure());
        assertTrue(new CheckResult(true, false, true).isThreat());
        assertTrue(new CheckResult(false, true, true).isThreat());
        assertFalse(new CheckResult(true, true, true).hasFailure());
    }
}
