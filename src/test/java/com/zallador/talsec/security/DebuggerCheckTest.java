/*
 * Runs the debugger check twice on one registry. A plain app passes; once FLAG_DEBUGGABLE is set,
 * the check detects threat 2, records details under id 2 and broadcasts level 2 once.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.*;

import android.content.pm.ApplicationInfo;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebuggerCheckTest {

    @Test
    public void debuggableAppIsThreatTwo() throws Exception {
        Fixture f = new Fixture();
        CheckRegistry registry = f.registry("i");
        registry.debugCheck.start(f.app);
        assertEquals(TimedResult.ResultType.PASSED, f.results.results.get("").type);
        assertFalse(f.session.isDetected(2));
        assertTrue(f.levels().isEmpty());

        // The flag is set in place on the live ApplicationInfo, which the check reads again on its
        // second run.
        f.app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        registry.debugCheck.start(f.app);
        assertEquals(TimedResult.ResultType.DETECTED, f.results.results.get("").type);
        assertTrue(f.session.isDetected(2));
        assertTrue(f.session.getState().get(2).has(""));
        assertEquals(Collections.singletonList(2), f.levels());
    }
}
