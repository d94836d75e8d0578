/*
 * Looks for signs of an altered or virtual device. It matches Build fields against constant
 * substring lists, looks for listed directories, reads named entries, checks telephony values and
 * applies emulator rules. runDetection folds these into a CheckResult whose first field covers
 * build, directory and rule signals, the second covers telephony and the third covers the read
 * entries; each field is true when nothing was found. Each positive check adds a detail before
 * returning. The static is... methods forward to the instance checks.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zallador.talsec_security.security.runner.BaseRunner;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class SuspiciousEnvironmentCheck extends ThreatCheckTask {
    public SuspiciousEnvironmentCheck(RunnerContext checkContext, CheckConfig checkConfig, com.zallador.talsec_security.security.runner.RunnerConfig runnerState) {
        super(checkContext, checkConfig, runnerState);
    }

    /**
     * The static wrappers only forward to the matching instance method and add no logic.
     */
    public static boolean isManufacturerSuspicious(SuspiciousEnvironmentCheck suspiciousEnvironmentCheck) {
        return suspiciousEnvironmentCheck.checkManufacturer();
    }

    public static boolean isBrandSuspicious(SuspiciousEnvironmentCheck suspiciousEnvironmentCheck) {
        return suspiciousEnvironmentCheck.checkBrand();
    }

    public static boolean isDeviceSuspicious(SuspiciousEnvironmentCheck suspiciousEnvironmentCheck) {
        return suspiciousEnvironmentCheck.checkDevice();
    }

    public static boolean isModelSuspicious(SuspiciousEnvironmentCheck suspiciousEnvironmentCheck) {
        return suspiciousEnvironmentCheck.checkModel();
    }

    public static boolean isHardwareSuspicious(SuspiciousEnvironmentCheck suspiciousEnvironmentCheck) {
        return suspiciousEnvironmentCheck.checkHardware();
    }

    public static boolean isFingerprintSuspicious(SuspiciousEnvironmentCheck suspiciousEnvironmentCheck) {
        return suspiciousEnvironmentCheck.checkFingerprint();
    }

    public static boolean isSuDirectoryPresent(SuspiciousEnvironmentCheck suspiciousEnvironmentCheck) {
        return suspiciousEnvironmentCheck.checkSuDirectories();
    }

    public static boolean isSuspiciousLibraryPresent(SuspiciousEnvironmentCheck suspiciousEnvironmentCheck) {
        return suspiciousEnvironmentCheck.checkSuspiciousLibraries();
    }

    /**
     * Uses a case-sensitive substring match and stops at the first hit, so it adds at most one
     * detail. The product, brand, device, fingerprint, hardware and manufacturer checks work the
     * same way.
     */
    public final boolean checkModel() {
        for (String model : SecurityConstants.SUSPICIOUS_MODELS) {
            if (Build.MODEL.contains(model)) {
                addDetail(StringDecoder.decodeHexString(""), model);
                return true;
            }
        }
        return false;
    }

    public final boolean checkProduct() {
        for (String product : SecurityConstants.SUSPICIOUS_PRODUCTS) {
            if (Build.PRODUCT.contains(product)) {
                addDetail(StringDecoder.decodeHexString(""), product);
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the Build checks, this visits every entry and ORs the results, so it records every
     * match. Entries whose read returns null are skipped.
     */
    public final boolean checkSuspiciousLibraries() {
        boolean detected = false;
        for (NamedValues namedValue : SecurityConstants.CHECK_ENTRIES) {
            String prefix = StringDecoder.decodeHexString("");
            String value = FileUtils.readString(prefix + namedValue.name);
            if (value != null) {
                // entries without expected values only need a non-empty value
                detected |= namedValue.values == null ? checkPropertyPresent(namedValue, value) : checkPropertyValues(namedValue, value);
            }
        }
        return detected;
    }

    /**
     * True when Build.USER contains a decoded substring, adding one fixed detail.
     */
    public final boolean checkBuildUser() {
        if (Build.USER.contains(StringDecoder.decodeHexString(""))) {
            addDetail(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
            return true;
        }
        return false;
    }

    /**
     * Only an existing directory counts; a plain file at the path does not. A SecurityException
     * for one path skips that path and the loop goes on.
     */
    public final boolean checkSuDirectories() {
        for (String str : SecurityConstants.EXTRA_PATHS) {
            try {
                File file = new File(str);
                if (file.exists() && file.isDirectory()) {
                    addDetail(StringDecoder.decodeHexString(""), StringDecoder.decodeHexString(""));
                    return true;
                }
            } catch (SecurityException ignored) {
            }
        }
        return false;
    }

    public static void addDetailTo(SuspiciousEnvironmentCheck suspiciousEnvironmentCheck, String key, String value) {
        suspiciousEnvironmentCheck.addDetail(key, value);
    }

    /**
     * The short-circuit || stops at the first telephony match, so it records at most one telephony
     * detail. A null manager means no match.
     */
    public final boolean checkTelephony(Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager == null) {
            return false;
        }
        return checkLine1Number(telephonyManager) || checkSubscriberId(telephonyManager) || checkSimSerial(telephonyManager) || checkVoiceMailNumber(telephonyManager);
    }

    public void runDetection(final Context context) {
        super.applyResult(execute(new BaseRunner.Check() {
            @Override
            public CheckResult run() {
                // The non-short-circuit | runs every Build and directory check, so each one can
                // record its own detail even after an earlier hit.
                boolean deviceSuspicious = checkProduct() | checkManufacturer() | checkBrand() | checkDevice() | checkModel() | checkHardware() | checkFingerprint() | checkSuDirectories();
                boolean telephonySuspicious = checkTelephony(context);
                boolean librarySuspicious = checkSuspiciousLibraries();
                // Only the first matching rule's brand and JSON are recorded, and any match forces
                // one of the two flags to true even when every other check was negative.
                List<EmulatorChecks.EmulatorRule> matchingRules = new EmulatorChecks().findMatchingRules();
                if (!matchingRules.isEmpty()) {
                    addDetail(StringDecoder.decodeHexString(""), matchingRules.get(0).getAssumedEmulatorBrand());
                    addJsonDetail(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), matchingRules.get(0).toJson());
                    // Which flag a rule match sets is decided by comparing two constant decoded
                    // strings, so the choice does not change at run time.
                    if (StringEquality.equalsDecoded("", StringDecoder.xorDecode(StringDecoder.hexToBytes("")))) {
                        librarySuspicious = true;
                    } else {
                        deviceSuspicious = true;
                    }
                }
                // Each flag is inverted, so a true field means that group found nothing.
                return new CheckResult(!deviceSuspicious, !telephonySuspicious, !librarySuspicious);
            }
        }));
    }

    public final boolean checkBrand() {
        for (String str : SecurityConstants.SUSPICIOUS_BRANDS) {
            if (Build.BRAND.contains(str)) {
                addDetail(StringDecoder.decodeHexString(""), str);
                return true;
            }
        }
        return false;
    }

    public final boolean checkDevice() {
        for (String str : SecurityConstants.SUSPICIOUS_DEVICES) {
            if (Build.DEVICE.contains(str)) {
                addDetail(StringDecoder.decodeHexString(""), str);
                return true;
            }
        }
        return false;
    }

    public final boolean checkFingerprint() {
        for (String str : SecurityConstants.SUSPICIOUS_FINGERPRINTS) {
            if (Build.FINGERPRINT.contains(str)) {
                addDetail(StringDecoder.decodeHexString(""), str);
                return true;
            }
        }
        return false;
    }

    public final boolean checkHardware() {
        for (String str : SecurityConstants.SUSPICIOUS_HARDWARE) {
            if (Build.HARDWARE.contains(str)) {
                addDetail(StringDecoder.decodeHexString(""), str);
                return true;
            }
        }
        return false;
    }

    public final boolean checkManufacturer() {
        for (String str : SecurityConstants.SUSPICIOUS_MANUFACTURERS) {
            if (Build.MANUFACTURER.contains(str)) {
                addDetail(StringDecoder.decodeHexString(""), str);
                return true;
            }
        }
        return false;
    }

    public static void addJsonDetailTo(SuspiciousEnvironmentCheck suspiciousEnvironmentCheck, String key, JSONObject object) {
        suspiciousEnvironmentCheck.addJsonDetail(key, object);
    }

    public final TelephonyManager getTelephonyManager(Context context) {
        // Returns null on API 29 and above, or when the permission is not granted, and the
        // telephony checks then report no match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || context.checkSelfPermission(StringDecoder.decodeHexString("")) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
    }

    public static boolean isTelephonySuspicious(SuspiciousEnvironmentCheck suspiciousEnvironmentCheck, Context context) {
        return suspiciousEnvironmentCheck.checkTelephony(context);
    }

    @Override
    public void start(Context context) {
        runDetection(context);
    }

    public final boolean checkLine1Number(TelephonyManager telephonyManager) {
        // The getter is called again for the detail, so the recorded value is the second read. The
        // other three telephony checks do the same.
        if (containsValue(telephonyManager.getLine1Number(), StringDecoder.decodeHexString(""))) {
            addDetail(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), telephonyManager.getLine1Number());
            return true;
        }
        return false;
    }

    public final boolean checkSubscriberId(TelephonyManager telephonyManager) {
        if (containsValue(telephonyManager.getSubscriberId(), StringDecoder.decodeHexString(""))) {
            addDetail(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), telephonyManager.getSubscriberId());
            return true;
        }
        return false;
    }

    /**
     * Checks every candidate, so duplicates in values add duplicate details. Each detail joins the
     * name, a decoded separator and the value read.
     */
    public final boolean checkPropertyValues(NamedValues namedValue, String value) {
        String[] values = namedValue.values;
        boolean matched = false;
        for (String candidate : values) {
            if (value.equals(candidate)) {
                addDetail(StringDecoder.decodeHexString(""), namedValue.name + StringDecoder.xorDecode(StringDecoder.hexToBytes("")) + value);
                matched = true;
            }
        }
        return matched;
    }

    public final boolean checkSimSerial(TelephonyManager telephonyManager) {
        if (containsValue(telephonyManager.getSimSerialNumber(), StringDecoder.decodeHexString(""))) {
            addDetail(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), telephonyManager.getSimSerialNumber());
            return true;
        }
        return false;
    }

    /**
     * An empty value does not count as present; any non-empty text is a match.
     */
    public final boolean checkPropertyPresent(NamedValues namedValue, String value) {
        if (!value.isEmpty()) {
            addDetail(StringDecoder.decodeHexString(""), namedValue.name);
            return true;
        }
        return false;
    }

    public final boolean checkVoiceMailNumber(TelephonyManager telephonyManager) {
        if (containsValue(telephonyManager.getVoiceMailNumber(), StringDecoder.decodeHexString(""))) {
            addDetail(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), telephonyManager.getVoiceMailNumber());
            return true;
        }
        return false;
    }

    /**
     * Null-safe: a null value, such as a missing phone number, is never a match.
     */
    public final boolean containsValue(String value, String part) {
        return value != null && value.contains(part);
    }

    @Override
    public boolean isOptional() {
        return false;
    }
}
