/*
 * Tests emulator detection at two levels. Through the registry, a matching device raises 4 in the
 * environment check and 8 in the emulator check, and both store the matching rule in their
 * details. Directly, an EmulatorRule matches only when every field it sets agrees with the build
 * values.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.*;

import android.os.Build;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class EmulatorDetectionTest {

    @Test
    public void emulatorDeviceMakesThreatsFourAndEightWithItsRule() throws Exception {
        Fixture f = new Fixture();
        CheckRegistry registry = f.registry("i");
        registry.emulatorCheck.start(f.app);
        assertEquals(TimedResult.ResultType.PASSED, f.results.results.get("").type);
        assertFalse(f.session.isDetected(8));

        // the first rule's device name is the hidden string
        ShadowBuild.setDevice("");
        // The environment check runs first, so the levels read 4 and then 12, which is 4 | 8 once
        // the emulator check adds its bit.
        registry.environmentCheck.start(f.app);
        registry.emulatorCheck.start(f.app);
        assertEquals(TimedResult.ResultType.DETECTED, f.results.results.get("").type);
        assertTrue(f.session.isDetected(4));
        assertTrue(f.session.isDetected(8));
        String rule = new JSONObject().put("", "").toString();
        assertEquals(rule, f.session.getState().get(4).getJSONObject("").getJSONObject("").toString());
        assertEquals(rule, f.session.getState().get(8).getJSONObject("").getJSONObject("").toString());
        assertEquals(Arrays.asList(4, 12), f.levels());
    }

    @Test
    public void rulesMatchOnlyWhenEveryFieldMatches() {
        ShadowBuild.setDevice("generic");
        ShadowBuild.setProduct("sdk_phone");
        // Only the device field is set; null fields take no part in the match.
        EmulatorChecks.EmulatorRule generic = rule(null, null, "generic", null, null);
        assertTrue(generic.isEmulator());
        // a rule evaluated again counts its matches afresh
        assertTrue(generic.isEmulator());
        ShadowBuild.setDevice("generic_x86");
        // The device is compared as a whole value, so the rule "generic" does not match
        // "generic_x86".
        assertFalse(rule(null, null, "generic", null, null).isEmulator());
        assertTrue(rule("sdk", null, null, Build.VERSION.RELEASE, null).isEmulator());
        assertFalse(rule("sdk", null, null, "1.0", null).isEmulator());
        // the cpu info file (hidden path) can't be read
        assertFalse(rule(null, Build.HARDWARE, null, null, "").isEmulator());
    }

    static EmulatorChecks.EmulatorRule rule(String product, String hardware, String device, String release, String cpuInfo) {
        return new EmulatorChecks.EmulatorRule(product, hardware, null, null, device, null, release, cpuInfo, "brand");
    }
}
