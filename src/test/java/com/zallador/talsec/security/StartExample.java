/*
 * Runs the library's start as a host app would and prints what it produces: every level broadcast
 * with its target package and every report ReportReceiver received. It then prints whether an
 * obscured touch counts as a threat and the newest level after it. It asserts nothing, so it fails
 * only if something throws or the start's future misses the 30-second wait.
 */
package com.zallador.talsec.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.MotionEvent;

import com.zallador.talsec_security.security.api.Protection;
import com.zallador.talsec_security.security.api.TalsecConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host app's part, with Robolectric as the host: a device with a blacklisted app installed, the app
 * debuggable and ADB on; the app starts the library and is told its threat level.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo bad = new PackageInfo();
        bad.packageName = "com.example.bad";
        shadowOf(app.getPackageManager()).installPackage(bad);
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);

        Protection.start(app, new TalsecConfig("watcher@example.com", new String[]{"com.example.bad"}))
                .get(30, TimeUnit.SECONDS);

        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            System.out.println("level broadcast to " + intent.getPackage() + ": " + intent.getStringExtra(""));
        }
        for (String report : ReportReceiver.RECEIVED) {
            System.out.println("report delivered: " + report);
        }

        // Reuses OverlayAttackDetectorTest's touch builder; with FLAG_WINDOW_IS_OBSCURED this is
        // the kind of touch the started detector answers true to in that test.
        MotionEvent obscured = OverlayAttackDetectorTest.touch(MotionEvent.FLAG_WINDOW_IS_OBSCURED);
        System.out.println("obscured touch is a threat: " + Protection.onInputEvent(obscured));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The newest broadcast is last in the shadow's list, so this prints the level after the
        // touch.
        System.out.println("level broadcast then: " + broadcasts.get(broadcasts.size() - 1).getStringExtra(""));
    }
}
