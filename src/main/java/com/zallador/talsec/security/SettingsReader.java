/*
 * Maps the global debugging settings to one of four states.
 */
package com.zallador.talsec.security;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Reads the state of Android debugging from the global settings
 */
public class SettingsReader {

    public enum AdbState {
        ACTIVE, ENABLED, DISABLED, INACTIVE
    }

    public final ContentResolver resolver;

    public SettingsReader(Context context) {
        this.resolver = context.getContentResolver();
    }

    /**
     * @return ACTIVE when debugging over Wi-Fi is on too, ENABLED when USB debugging is on,
     * DISABLED when it is off, INACTIVE when the setting was never set
     */
    public AdbState readAdbState() {
        // -1 is returned only when the setting is missing; a written setting is 0 or more, so a
        // negative value means never set.
        int adb = Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, -1);
        if (adb < 0) {
            return AdbState.INACTIVE;
        }
        if (adb == 0) {
            return AdbState.DISABLED;
        }
        // Wi-Fi debugging is looked at only once USB debugging is on, and a missing Wi-Fi setting
        // counts as 0. Example: adb 1 with Wi-Fi 1 gives ACTIVE, adb 1 alone gives ENABLED.
        return Settings.Global.getInt(resolver, Settings.Global.ADB_WIFI_ENABLED, 0) == 1 ? AdbState.ACTIVE : AdbState.ENABLED;
    }
}
