/*
 * Runs Protection.start end to end with the app debuggable, ADB on and a config-listed package
 * installed, and waits up to 30 seconds on its future. It then checks the latest level, the result
 * count, the two delivered reports and where the level broadcast went. reset clears the static
 * AppInfoImpl.instance and ReportReceiver.RECEIVED, so the two reports counted and the instance id
 * compared belong to this run.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.zallador.talsec_security.security.api.Protection;
import com.zallador.talsec_security.security.api.TalsecConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ProtectionTest {
    private final Fixture f = new Fixture();

    @Before
    public void reset() {
        AppInfoImpl.instance = null;
        ReportReceiver.RECEIVED.clear();
    }

    @Test
    public void startRunsTheChecksTellsTheAppAndDeliversTheReports() throws Exception {
        Application app = f.app;
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        PackageInfo bad = new PackageInfo();
        bad.packageName = "com.example.bad";
        shadowOf(app.getPackageManager()).installPackage(bad);

        Protection.start(app, new TalsecConfig("watcher@example.com", new String[]{"com.example.bad"}))
                .get(30, TimeUnit.SECONDS);

        // The latest level must carry bits 2, 1024 and 16384 together; masking each leaves the
        // other bits free.
        List<Integer> levels = f.levels();
        int level = levels.get(levels.size() - 1);
        assertEquals(2, level & 2);
        assertEquals(1024, level & 1024);
        assertEquals(16384, level & 16384);
        // every check and the scan recorded its result (all under the same empty name)
        assertEquals(12, AppInfoImpl.instance.getResultStore().results.get("").count);
        // the round's report, then the incident report with the suspicious app's payload
        assertEquals(2, ReportReceiver.RECEIVED.size());
        // The incident report's nested object carries the id of the instance that the start
        // created.
        JSONObject incidents = new JSONObject(ReportReceiver.RECEIVED.get(1)).getJSONObject("");
        assertEquals(AppInfoImpl.instance.getInstanceId(), incidents.getString(""));
        // The level broadcast is addressed to the app's own package.
        assertTrue(app.getPackageName().equals(shadowOf(app).getBroadcastIntents().get(0).getPackage()));
    }
}
