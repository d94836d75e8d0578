/*
 * Builds a JSON report about the app and the device from an AppInfo source and an enabled flag
 * that the constructor stores. buildReport adds the package name, two fixed string pairs, a device
 * build object, a security object built from the source's device id provider, the enabled flag, an
 * optional watcher mail and a timestamp. The timestamp formatter is chosen by API level, and both
 * date methods format the current moment. buildReport is not final, so subclasses can extend the
 * object it returns.
 */
package com.zallador.talsec.security;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseReport {
    /**
     * Key constants are decoded once, when the class is initialised; buildReport decodes its keys
     * inline and does not read these fields.
     */
    public static final String KEY_EMPTY = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_FLAG = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_ISO_DATE = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_LEGACY_DATE = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_PRIMARY = StringDecoder.decodeHexString("");
    public static final String KEY_PROVIDER = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_SECONDARY = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_SERVICE = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_SOURCE = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    /**
     * Written unchanged into the report as a JSON boolean.
     */
    public final boolean enabled;
    public final AppInfo dataSource;

    public BaseReport(AppInfo appInfo, boolean enabled) {
        this.dataSource = appInfo;
        this.enabled = enabled;
    }

    /**
     * Pre-API-26 path: uses the default time zone and an English locale, so month and day names do
     * not follow the device language. A new SimpleDateFormat is made on each call, which avoids
     * sharing that non-thread-safe class.
     */
    public final String formatLegacyDate() {
        Calendar calendar = Calendar.getInstance();
        return new SimpleDateFormat(StringDecoder.decodeHexString(""), Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * Needs API 26 for java.time; it uses the system default zone, so it matches the zone of the
     * legacy path.
     */
    public final String formatIsoDate() {
        return DateTimeFormatter.ofPattern(StringDecoder.decodeHexString(""))
                .withLocale(Locale.ENGLISH).withZone(ZoneId.systemDefault())
                .format(Instant.now());
    }

    /**
     * Builds a new DeviceBuildInfo and SecurityReport on each call, so their values are read fresh
     * every time. Any JSONException from a put is passed to the caller.
     */
    public JSONObject buildReport() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decodeHexString(""), this.dataSource.getPackageName());
        json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), new DeviceBuildInfo().toJson());
        json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), new SecurityReport(this.dataSource.getDeviceIdProvider()).toJson());
        json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), this.enabled);
        // When the mail is null, its key is left out of the object rather than stored as a JSON
        // null.
        String watcherMail = this.dataSource.getWatcherMail();
        if (watcherMail != null) {
            json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), watcherMail);
        }
        // java.time is only available from API 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), formatIsoDate());
        } else {
            json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), formatLegacyDate());
        }
        return json;
    }
}
