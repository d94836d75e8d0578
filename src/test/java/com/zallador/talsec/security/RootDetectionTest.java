/*
 * Tests RootDetector and the root check from one CheckRegistry: build tags read through
 * ShadowBuild, the package profile isSuspiciousPackage accepts, caching of the manager package in
 * the detector's storage, and native checks that find nothing. install writes package p.x with a
 * temp APK of a chosen size and a chosen number of activities; each call replaces the package
 * installed before.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RootDetectionTest {
    final Fixture f = new Fixture();
    /**
     * Field initializers run in declaration order, so the registry is built from this test's
     * fixture before detector and pm are taken.
     */
    final CheckRegistry registry = f.registry("i");
    final RootDetector detector = registry.rootDetector;
    final PackageManager pm = f.app.getPackageManager();

    @Test
    public void rootRunReportsFoundTagsAsThreatOneAndNativeCheckPasses() throws Exception {
        // test-keys tags give DETECTED, bit 1 in the session with the tag text as detail, and one
        // broadcast level, 1.
        ShadowBuild.setTags("test-keys");
        registry.rootDetector.start(f.app);
        assertEquals(TimedResult.ResultType.DETECTED, f.results.results.get("").type);
        assertTrue(f.session.isDetected(1));
        assertEquals("test-keys", f.session.getState().get(1).getJSONObject("").getString(""));
        assertEquals(Collections.singletonList(1), f.levels());

        // The root check then records PASSED and leaves a key 8 entry that is not detected, so the
        // level list stays at the single 1.
        registry.rootCheck.start(f.app);
        assertEquals(TimedResult.ResultType.PASSED, f.results.results.get("").type);
        assertTrue(f.session.getState().containsKey(8));
        assertFalse(f.session.isDetected(8));
        assertEquals(Collections.singletonList(1), f.levels());
    }

    @Test
    public void buildTagsFindOnlyWhenSet() {
        // Null tags give false with no detail; release-keys still gives true, with the tag text as
        // the first detail.
        ShadowBuild.setTags(null);
        assertFalse(detector.checkBuildTags());
        assertTrue(detector.details.isEmpty());
        ShadowBuild.setTags("release-keys");
        assertTrue(detector.checkBuildTags());
        assertEquals(new StringJsonEntry("", "release-keys"), detector.details.get(0));
    }

    @Test
    public void suspiciousPackageProfile() throws Exception {
        // With 2 activities, no flags and an empty permission, 20 KiB and 9 MiB APKs are
        // suspicious while 41 KiB and 21 MiB are not. 3 activities, the INTERNET permission or
        // FLAG_SYSTEM each clear a 30 KiB APK, which the next test finds suspicious. One
        // suspicious find adds one detail.
        assertTrue(suspicious(2, 0, "", 20 * 1024));
        assertEquals(1, detector.details.size());
        assertTrue(suspicious(2, 0, "", 9 << 20));
        assertFalse(suspicious(2, 0, "", 41 * 1024));
        assertFalse(suspicious(2, 0, "", 21 << 20));
        assertFalse(suspicious(3, 0, "", 30 * 1024));
        assertFalse(suspicious(2, 0, "android.permission.INTERNET", 30 * 1024));
        assertFalse(suspicious(2, ApplicationInfo.FLAG_SYSTEM, "", 30 * 1024));
    }

    @Test
    public void managerPackageIsCachedWhileSuspiciousAndDroppedAfter() throws Exception {
        install(2, 0, "", 30 * 1024);
        ResolveInfo resolved = new ResolveInfo();
        resolved.activityInfo = new ActivityInfo();
        resolved.activityInfo.packageName = "p.x";
        shadowOf(pm).addResolveInfoForIntent(new Intent(""), resolved);
        // The 30 KiB profile is suspicious and the resolver names p.x for this intent, so the
        // check finds it and stores p.x.
        assertTrue(detector.checkManagerPackages(pm));
        assertEquals("p.x", detector.storage.load());

        shadowOf(pm).removeResolveInfosForIntent(new Intent(""), "p.x");
        // With the resolver entry gone, the stored p.x still makes the check true. Once p.x is
        // reinstalled at 41 KiB it is no longer suspicious, so the check fails and the store is
        // cleared.
        assertTrue(detector.checkManagerPackages(pm));
        install(2, 0, "", 41 * 1024);
        assertFalse(detector.checkManagerPackages(pm));
        assertNull(detector.storage.load());
    }

    @Test
    public void nativeStandInDetectsNothing() {
        // With the native calls answering nothing, these three checks return false and add no
        // detail.
        assertFalse(detector.checkInstalledApps(f.app));
        assertFalse(detector.checkDangerousProps());
        assertFalse(detector.checkSuspiciousMounts());
        assertTrue(detector.details.isEmpty());
    }

    boolean suspicious(int activities, int flags, String permission, long apkBytes) throws Exception {
        install(activities, flags, permission, apkBytes);
        return detector.isSuspiciousPackage(pm, "p.x");
    }

    void install(int activities, int flags, String permission, long apkBytes) throws Exception {
        File apk = File.createTempFile("apk", null);
        apk.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // setLength sizes the file without writing data, so the APK measures exactly apkBytes.
            file.setLength(apkBytes);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "p.x";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "p.x";
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apk.getPath();
        info.activities = components(new ActivityInfo[activities]);
        info.services = components(new ServiceInfo[2]);
        info.receivers = components(new ActivityInfo[1]);
        info.providers = components(new ProviderInfo[1]);
        info.requestedPermissions = new String[] {permission};
        shadowOf(pm).installPackage(info);
    }

    @SuppressWarnings("unchecked")
    static <T extends ComponentInfo> T[] components(T[] array) throws Exception {
        for (int i = 0; i < array.length; i++) {
            // Each element is created reflectively from the array's component type, so one helper
            // fills ActivityInfo, ServiceInfo and ProviderInfo arrays; the unchecked cast holds
            // because the instance has exactly that type.
            array[i] = (T) array.getClass().getComponentType().getDeclaredConstructor().newInstance();
            array[i].packageName = "p.x";
            array[i].name = "p.x.C" + i;
        }
        return array;
    }
}
