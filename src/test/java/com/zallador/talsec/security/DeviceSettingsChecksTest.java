/*
 * Drives the device-settings checks of a registry built with no installer, and changes
 * Robolectric's settings, connectivity and keyguard state between runs so each check goes from
 * passing to detecting. Each threat is confirmed by its bit in the session and a single broadcast
 * level. The ADB and screen-lock checks also write a status flag, which is true while nothing is
 * wrong. The last test uses a recording CryptoProvider to show that checkAndRotate rotates a key
 * only for code -7779.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.SettingsReader.AdbState.*;
import static com.zallador.talsec.security.TimedResult.ResultType.DETECTED;
import static com.zallador.talsec.security.TimedResult.ResultType.PASSED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import java.security.Key;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsChecksTest {
    final Fixture f = new Fixture();
    final ContentResolver resolver = f.app.getContentResolver();
    /**
     * These are built once per test instance, so all checks in a test share one session, result
     * store and flag set.
     */
    final CheckRegistry registry = f.registry(null);

    TimedResult result() {
        return f.results.results.get("");
    }

    @Test
    public void developerOptionsOnIsThreat512() {
        registry.developerOptionsCheck.start(f.app);
        assertEquals(PASSED, result().type);
        Settings.Secure.putInt(resolver, "", 1); // the setting's name is hidden
        registry.developerOptionsCheck.start(f.app);
        assertEquals(DETECTED, result().type);
        assertTrue(f.session.isDetected(512));
        assertEquals(List.of(512), f.levels());
    }

    @Test
    public void adbOnIsThreat1024() {
        // Writing 0 moves the state from INACTIVE to DISABLED, and the first run passes with
        // SETTINGS_STATUS true.
        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 0);
        registry.adbCheck.start(f.app);
        assertEquals(true, f.flags.flags.get("SETTINGS_STATUS"));
        assertTrue(f.levels().isEmpty());
        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 1);
        registry.adbCheck.start(f.app);
        assertEquals(false, f.flags.flags.get("SETTINGS_STATUS"));
        assertTrue(f.session.isDetected(1024));
        assertEquals(List.of(1024), f.levels());
    }

    @Test
    public void adbStateFromGlobalSettings() {
        SettingsReader reader = registry.adbCheck.settingsReader;
        // With nothing written the state is INACTIVE. The setting at 0 gives DISABLED and at 1
        // gives ENABLED; ADB over Wi-Fi on as well gives ACTIVE.
        assertEquals(INACTIVE, reader.readAdbState());
        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 0);
        assertEquals(DISABLED, reader.readAdbState());
        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 1);
        assertEquals(ENABLED, reader.readAdbState());
        Settings.Global.putInt(resolver, Settings.Global.ADB_WIFI_ENABLED, 1);
        assertEquals(ACTIVE, reader.readAdbState());
    }

    @Test
    public void vpnNetworkIsThreat256() {
        registry.vpnCheck.start(f.app);
        assertEquals(PASSED, result().type);
        ConnectivityManager cm = f.app.getSystemService(ConnectivityManager.class);
        // The first run passes on the default network. Adding TRANSPORT_VPN to the active
        // network's capabilities turns the same check into threat 256.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        registry.vpnCheck.start(f.app);
        assertEquals(DETECTED, result().type);
        assertTrue(f.session.isDetected(256));
        assertEquals(List.of(256), f.levels());
        assertEquals("{\"\":{\"\":\"\"}}", f.session.getState().get(256).toString());
    }

    @Test
    public void noScreenLockIsThreat4096() {
        KeyguardManager keyguard = f.app.getSystemService(KeyguardManager.class);
        // A secure keyguard means a screen lock is set, so the check writes TASK_OPTIONAL_STATUS
        // true. Without one it writes false and reports 4096.
        shadowOf(keyguard).setIsDeviceSecure(true);
        registry.screenLockCheck.start(f.app);
        assertEquals(true, f.flags.flags.get("TASK_OPTIONAL_STATUS"));
        assertTrue(f.levels().isEmpty());
        shadowOf(keyguard).setIsDeviceSecure(false);
        registry.screenLockCheck.start(f.app);
        assertEquals(false, f.flags.flags.get("TASK_OPTIONAL_STATUS"));
        assertTrue(f.session.isDetected(4096));
        assertEquals(List.of(4096), f.levels());
    }

    @Test
    public void onlyAnInvalidatedKeyIsRotatedAndThreat2048() {
        // checkAndRotate leaves the key alone on an unsecured screen (see KeyRecheckTest), so the
        // device is made secure first.
        shadowOf(f.app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        List<String> calls = new ArrayList<>();
        // The code is held in an array so the anonymous provider's getKey sees the change to -7779
        // between the two calls.
        int[] code = {-7778};
        CryptoProvider key = new CryptoProvider() {
            public void deleteKey() { calls.add("delete"); }
            public void createKey() { calls.add("create"); }
            public Key getKey() throws TalsecSecurityException { throw new TalsecSecurityException(code[0], null); }
            public boolean isInsideSecureHardware() { return true; }
            public boolean hasKey() { return calls.isEmpty(); } // the key is there until deleted
        };
        // -7778 from getKey neither touches the key nor reports a threat.
        registry.screenLockCheck.checkAndRotate(key);
        assertTrue(calls.isEmpty());
        assertFalse(f.session.isDetected(2048));
        code[0] = -7779;
        // -7779 makes the task delete and recreate the key in that order, write TASK_STATUS true
        // and report 2048.
        registry.screenLockCheck.checkAndRotate(key);
        assertEquals(List.of("delete", "create"), calls);
        assertEquals(true, f.flags.flags.get("TASK_STATUS"));
        assertEquals(List.of(2048), f.levels());
    }
}
