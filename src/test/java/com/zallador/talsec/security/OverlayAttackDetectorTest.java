/*
 * Drives the overlay detector with touch events whose flags are chosen and with packages installed
 * with chosen permission grants. One test starts the whole library and goes through
 * Protection.onInputEvent; the others call a detector taken from the fixture's registry. Outcomes
 * are read as bit 8192 of the latest broadcast level and as the JSON detail array that details()
 * reads from the session state under 8192.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zallador.talsec_security.security.api.Protection;
import com.zallador.talsec_security.security.api.TalsecConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OverlayAttackDetectorTest {
    final Fixture f = new Fixture();

    /**
     * Builds one pointer doing ACTION_DOWN at time 0, with only the last argument varying: the
     * event flags, where 1 is FLAG_WINDOW_IS_OBSCURED and 0 gives an unobscured touch.
     */
    static MotionEvent touch(int flags) {
        return MotionEvent.obtain(0, 0, 0, 1, new MotionEvent.PointerProperties[]{new MotionEvent.PointerProperties()},
                new MotionEvent.PointerCoords[]{new MotionEvent.PointerCoords()}, 0, 0, 1, 1, 0, 0, 0, flags);
    }

    /**
     * Permissions and grants pair up by index; a grant of 2 is REQUESTED_PERMISSION_GRANTED, while
     * 0 leaves the permission requested but not granted.
     */
    void install(String name, String[] permissions, int... grants) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.requestedPermissions = permissions;
        p.requestedPermissionsFlags = grants;
        shadowOf(f.app.getPackageManager()).installPackage(p);
    }

    String details() {
        return f.session.getState().get(8192).opt("").toString();
    }

    @Test
    public void appsTouchesReachTheStartedDetector() throws Exception {
        AppInfoImpl.instance = null;
        install("p", new String[]{""}, 2);
        Protection.start(f.app, new TalsecConfig("watcher@example.com", new String[0])).get(30, TimeUnit.SECONDS);
        assertFalse(Protection.onInputEvent(touch(0)));
        assertEquals(0, f.levels().get(f.levels().size() - 1) & 8192);
        assertTrue(Protection.onInputEvent(touch(MotionEvent.FLAG_WINDOW_IS_OBSCURED)));
        assertEquals(8192, f.levels().get(f.levels().size() - 1) & 8192);
    }

    @Test
    public void permittedAppsListedOncePerChangeAtMostEveryFiveSeconds() {
        // Only p has a granted permission (its second), so the first listing holds p alone; q's
        // permission stays ungranted.
        install("p", new String[]{"x", ""}, 0, 2);
        install("q", new String[]{""}, 0);
        OverlayAttackDetector d = f.registry("i").overlayDetector;
        d.onInputEvent(touch(1));
        d.onInputEvent(touch(1));
        install("r", new String[]{""}, 2);
        d.onInputEvent(touch(1));
        // Moving the last check back 5001 ms puts it just past the five-second gap, so this event
        // lists again and now finds p and r; the two events before it add empty entries.
        d.lastCheckTime -= 5001;
        d.onInputEvent(touch(1));
        assertEquals("[{\"\":[\"p\"]},{},{},{\"\":[\"p\",\"r\"]}]", details());
    }

    @Test
    public void withoutPermissionCheckOnlyFirstEventAddsDetail() {
        // With this RunnerContext only the first obscured event adds a detail, a plain string
        // rather than an app list; the repeat adds an empty entry.
        OverlayAttackDetector d = new OverlayAttackDetector(new RunnerContext(f.state, f.results, false, false), f.app);
        assertTrue(d.onInputEvent(touch(MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED)));
        d.onInputEvent(touch(MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED));
        assertEquals("[{\"\":\"\"},{}]", details());
    }

    @Test
    public void plainTouchAndKeyEventAreNoThreat() {
        OverlayAttackDetector d = f.registry("i").overlayDetector;
        assertFalse(d.onInputEvent(touch(0)));
        assertFalse(d.onInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(f.session.getState().containsKey(8192));
        assertTrue(f.levels().isEmpty());
        assertEquals(TimedResult.ResultType.PASSED, f.results.results.get("").type);
    }
}
