/*
 * Checks how recorded threat bits become broadcast levels, how finishing a round re-sends the
 * level and sets its end time, and that the started reporter sends a periodic status.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ThreatLevelTest {
    private final Fixture f = new Fixture();

    @Test
    public void eachNewThreatAddsItsBitAndIsBroadcastOnce() {
        assertFalse(f.reporter.isCompromised());
        // Trace: 2 gives level 2, the repeated 2 sends nothing, and 1024 gives 2 | 1024 = 1026.
        f.state.record(2, "");
        f.state.record(2, "");
        f.state.record(1024, "");

        assertEquals(Arrays.asList(2, 1026), f.levels());
        assertTrue(f.reporter.isCompromised());
        assertTrue(f.session.isDetected(1024));
        assertFalse(f.session.isDetected(1));
        assertEquals(f.app.getPackageName(), shadowOf(f.app).getBroadcastIntents().get(0).getPackage());
    }

    @Test
    public void finishingTheRoundReportsTheLevel() {
        f.state.record(4, "");
        f.session.finish();

        // finish sends the level again, 4, though no bit changed.
        assertEquals(Arrays.asList(4, 4), f.levels());
        assertNotNull(f.session.getTiming().getEnd());
    }

    @Test
    public void startSendsThePeriodicStatus() throws InterruptedException {
        f.reporter.start();
        try {
            // Polls up to 60 times at 100 ms, about six seconds; stop sits in finally so the
            // reporter is stopped even if the wait is interrupted.
            for (int i = 0; i < 60 && f.reporter.lastReportTime == null; i++) {
                Thread.sleep(100);
            }
        } finally {
            f.reporter.stop();
        }
        assertNotNull(f.reporter.lastReportTime);
        assertEquals("", shadowOf(f.app).getBroadcastIntents().get(0).getStringExtra(""));
    }
}
