package com.zallador.talsec.security;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import com.zallador.talsec_security.security.runner.RunnerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks if there is a presence of known files, apps and properties that are usually related to rooting.
 */
public class RootDetector extends AbstractSettingsCheck {
    public final PersistentStore storage;
    public final Integer checkMode;
    public final boolean verbose;
    public CheckResult cachedResult;

    public RootDetector(RunnerContext guard, CheckConfig reporter, RunnerConfig runnerConfig, PersistentStore storage) {
        super(guard, reporter, runnerConfig);
        this.checkMode = runnerConfig.getMode();
        this.verbose = guard.isVerbose();
        this.storage = storage;
    }

    /**
     * @param context used to pull core resources
     */
    @Override
    public void start(Context context) {
        scheduleCheck(context);
    }

    public void updateResult(Context context) {
        if (cachedResult == null || !cachedResult.isThreat()) {
            super.runChecks(createResult(() -> {
                boolean found = checkManagerPackages(context.getPackageManager());
                return new CheckResult(!found, true, true);
            }));
        }
    }

    /**
     * Check for root files and folders.
     *
     * @return true if any root file/folder found
     */
    public final boolean checkRootFiles() {
        for (String path : EncodedStringTable.ROOT_PATHS) {
            if (new File(path).exists()) {
                reportDetection(StringDecoder.decodeHexString(""), path);
                return true;
            }
        }
        return false;
    }

    /**
     * Looks the given path up; lookup failures count as not found.
     *
     * @param path to be looked up
     * @return true if the lookup returned a result
     */
    public final boolean isPathFound(String path) {
        boolean found = false;
        try {
            if (FileUtils.findPath(path) != null) {
                found = true;
            }
        } catch (Exception e) {
            // treated as not found
        }
        return found;
    }

    /**
     * Checks several properties for known values.
     *
     * @return true if any property has its checked value
     */
    public final boolean checkSystemProps() {
        return checkPropertyValue(StringDecoder.decodeHexString(""), StringDecoder.xorDecode(StringDecoder.hexToBytes("")))
                || checkPropertyValue(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")))
                || checkPropertyValue(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")))
                || checkPropertyValue(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
    }

    /**
     * Logs a detection if the numeric property is set to 1.
     *
     * @return true if the property is set
     */
    public final boolean checkPropertyFlag() {
        final String property = StringDecoder.decodeHexString("");
        Integer value = FileUtils.getIntProperty(property);
        if (value.equals(1)) {
            logDetection(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), property + StringDecoder.xorDecode(StringDecoder.hexToBytes("")) + value);
            return true;
        }
        return false;
    }

    /**
     * Reports detection codes from the native module and checks the property flag.
     *
     * @return true if any code was returned or the flag is set
     */
    public final boolean checkSuspiciousMounts() {
        int[] codes = NativeQueries.getNativeInts();
        boolean found;
        if (codes.length > 0) {
            reportNativeCodes(codes);
            found = true;
        } else {
            found = false;
        }
        return checkPropertyFlag() || found;
    }

    /**
     * Checks if an expected file is missing.
     *
     * @return true if the file does not exist
     */
    public final boolean checkMissingFile() {
        boolean missing = !new File(StringDecoder.decodeHexString("")).exists();
        if (missing) {
            reportDetection(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                    StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
        return missing;
    }

    /**
     * Checks if the numeric property is set to 1.
     *
     * @return true if the property is set
     */
    public final boolean checkVendorProperty() {
        if (FileUtils.getIntProperty(StringDecoder.decodeHexString("")).equals(1)) {
            reportDetection(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
            return true;
        }
        return false;
    }

    /**
     * Checks every directory listed in an environment variable for a known file.
     *
     * @return true if the file exists in any of the directories
     */
    public final boolean checkPathBinaries() {
        for (String dir : System.getenv(StringDecoder.decodeHexString("")).split(StringDecoder.xorDecode(StringDecoder.hexToBytes("")))) {
            if (new File(dir, StringDecoder.xorDecode(StringDecoder.hexToBytes(""))).exists()) {
                reportDetection(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), dir);
                return true;
            }
        }
        return false;
    }

    /**
     * Checks build tags for a known value.
     *
     * @return true if the tags contain it
     */
    public final boolean checkBuildTags() {
        String tags = Build.TAGS;
        boolean found = tags != null && tags.contains(StringDecoder.decodeHexString(""));
        if (found) {
            reportDetection(StringDecoder.decodeHexString(""), tags);
        }
        return found;
    }

    /**
     * Asks the native module for a detection.
     *
     * @return true if the native module detected a threat
     */
    public final boolean checkDangerousProps() {
        if (NativeChecks.isNativeFlagA()) {
            reportDetection(StringDecoder.decodeHexString(""), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
            return true;
        }
        return false;
    }

    /**
     * Runs all checks, split into three groups.
     *
     * @param context used to pull core resources
     * @return result with one flag per group, true where nothing was found
     */
    private CheckResult runAllChecks(Context context, PackageManager manager) {
        boolean findings = false;
        findings |= checkBuildTags();
        findings |= checkInstalledApps(context);
        findings |= checkPropertyValue(StringDecoder.decodeHexString(""), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        findings |= checkRootFiles();
        findings |= checkKnownPaths();
        findings |= checkPathBinaries();
        if (checkMode != null && (checkMode == SdkConfig.MODE_TWO || checkMode == SdkConfig.MODE_THREE)) {
            findings |= checkSuspiciousFile(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
        findings |= checkMissingFile();
        findings |= checkWritablePaths();
        findings |= checkRunningProcesses(context, false);
        findings |= checkSystemProperties(false);
        findings |= checkPackageNames(context, false);
        findings |= checkUsageStats(context, false);
        if (StringEquality.equalsDecoded("", StringDecoder.xorDecode(StringDecoder.hexToBytes("")))) {
            findings |= checkManagerPackages(manager);
        }
        boolean nativeFindings = false;
        nativeFindings |= checkDangerousProps();
        nativeFindings |= checkCommandPaths(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        nativeFindings |= checkSystemProps();
        boolean advancedFindings = false;
        if (StringEquality.equalsDecoded("", StringDecoder.xorDecode(StringDecoder.hexToBytes("")))) {
            advancedFindings |= checkPathPrefixed(StringDecoder.xorDecode(StringDecoder.hexToBytes(""))) | checkSuspiciousFile(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
            advancedFindings |= checkCommandPaths(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
            advancedFindings |= checkVendorProperty();
        }
        if (StringEquality.equalsDecoded("", StringDecoder.xorDecode(StringDecoder.hexToBytes("")))) {
            advancedFindings |= checkSuspiciousMounts();
        }
        return new CheckResult(!findings, !nativeFindings, !advancedFindings);
    }

    /**
     * Checks if there is a presence of suspicious package that is usually related to root tooling.
     *
     * @return Indicates whether threat was found
     */
    public final boolean checkManagerPackages(PackageManager manager) {
        if (storage != null) {
            final String cached = storage.load();
            if (cached != null) {
                if (isSuspiciousPackage(manager, cached)) {
                    return true;
                }
                storage.clear();
            }
        }
        return checkResolvedActivities(manager);
    }

    public void scheduleCheck(Context context) {
        final PackageManager manager = context.getPackageManager();

        cachedResult = createResult(() -> runAllChecks(context, manager));
        super.runChecks(cachedResult);
    }

    /**
     * Check if common files are writable.
     *
     * @return true if some files are writable
     */
    public final boolean checkWritablePaths() {
        for (String path : EncodedStringTable.PROTECTED_PATHS) {
            if (new File(path).canWrite()) {
                reportDetection(StringDecoder.decodeHexString(""), path);
                return true;
            }
        }
        return false;
    }

    /**
     * Check if Linux commands under known paths exists
     *
     * @param filename to be looked for
     * @return true if file is found on some path
     */
    public final boolean checkCommandPaths(String filename) {
        for (String path : EncodedStringTable.COMMAND_DIRS) {
            String property = path + StringDecoder.decodeHexString("") + filename;
            if (FileUtils.getProperty(property) != null) {
                reportDetection(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), path + StringDecoder.xorDecode(StringDecoder.hexToBytes("")) + filename);
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if the file exists under any of the known path prefixes.
     *
     * @param filename  path to be checked
     * @return Indicates whether threat was found
     */
    public final boolean checkPathPrefixed(String filename) {
        for (String path : EncodedStringTable.PATH_PREFIXES) {
            File file = new File(path + filename);
            if (file.exists()) {
                reportDetection(StringDecoder.decodeHexString(""), path + filename);
                return true;
            }
        }
        return false;
    }

    /**
     * Check if native module can find any dangerous apps
     *
     * @param context to convert package names to sourceDirs
     * @return true if any dangerous app was found
     */
    public final boolean checkInstalledApps(Context context) {
        String[] packageNames = NativeQueries.getNativeStrings();
        if (packageNames == null) {
            return false;
        }

        String[] sourceDirs = getSourceDirs(context, packageNames);

        boolean found = NativeQueries.checkPackages(sourceDirs);
        if (found) {
            reportDetection(StringDecoder.decodeHexString(""), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
        return found;
    }

    /**
     * Checks if known suspicious package is installed.
     *
     * @param filename  path to be checked
     * @return  indicates whether package presence
     */
    public final boolean checkSuspiciousFile(String filename) {
        boolean isFound = isPathFound(filename);
        if (isFound) {
            reportDetection(StringDecoder.decodeHexString(""), filename);
        }
        return isFound;
    }

    /**
     * Check if some known files are present under any of the known path prefixes.
     *
     * @return true if any common path was found
     */
    public final boolean checkKnownPaths() {
        for (String path : EncodedStringTable.KNOWN_FILES) {
            if (checkPathPrefixed(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if property has the given value.
     *
     * @param property for check
     * @param goodValue value to compare with
     * @return true if property has the given value
     */
    public final boolean checkPropertyValue(String property, String goodValue) {
        String fullPropertyName = StringDecoder.decodeHexString("") + property;
        String value = FileUtils.getProperty(fullPropertyName);
        boolean isFound = value != null && value.equals(goodValue);
        if (isFound) {
            reportDetection(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), property + StringDecoder.xorDecode(StringDecoder.hexToBytes("")) + goodValue);
        }
        return isFound;
    }

    /**
     * Checks names of running processes for suspicious signatures.
     * @param context: core application context
     * @param debug: flag signalizing if strict checks are needed
     *
     * @return true if any suspicious process is running
     */
    public final boolean checkRunningProcesses(Context context, boolean debug) {
        final String stateKey = StringDecoder.decodeHexString("");
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            String processName = appProcess.processName;
            if (processName != null) {
                if (debug) {
                    for (String signature : EncodedStringTable.STRICT_SIGNATURES) {
                        if (processName.contains(signature)) {
                            logDetection(stateKey, verbose ? processName : StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
                            return true;
                        }
                    }
                }
                for (String signature : EncodedStringTable.ROOT_SIGNATURES) {
                    if (processName.contains(signature)) {
                        reportDetection(stateKey, verbose ? processName : StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
                        return true;
                    }
                }
                if (processName.contains(StringDecoder.xorDecode(StringDecoder.hexToBytes("")))) {
                    reportDetection(stateKey, verbose ? processName : StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the system for a package that was recently used and has suspicious signature in its name.
     *
     * @param debug: flag signalizing if strict checks are needed
     *
     * @return Returns TRUE if any suspicious package was used recently, otherwise FALSE
     */
    public final boolean checkUsageStats(Context context, boolean debug) {
        final String stateKey = StringDecoder.decodeHexString("");
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        if (usageStatsManager == null) {
            return false;
        }
        final long now = System.currentTimeMillis();
        // interval of last 100 000 seconds
        List<UsageStats> usageStatsArray = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 100 * 1000 * 1000, now);
        if (usageStatsArray == null) {
            return false;
        }
        for (UsageStats usageStat : usageStatsArray) {
            String packageName = usageStat.getPackageName();
            if (packageName != null) {
                if (debug) {
                    for (String signature : EncodedStringTable.STRICT_SIGNATURES) {
                        if (packageName.contains(signature)) {
                            logDetection(stateKey, verbose ? packageName : StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
                            return true;
                        }
                    }
                }
                for (String signature : EncodedStringTable.ROOT_SIGNATURES) {
                    if (packageName.contains(signature)) {
                        reportDetection(stateKey, verbose ? packageName : StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
                        return true;
                    }
                }
                if (packageName.contains(StringDecoder.xorDecode(StringDecoder.hexToBytes("")))) {
                    reportDetection(stateKey, verbose ? packageName : StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks values of some properties for suspicious signatures. If debug flag is set
     * stricter signatures are checked as well.
     *
     * @param debug: flag signalizing if strict checks are needed
     * @return true if any property contains a signature
     */
    public final boolean checkSystemProperties(boolean debug) {
        final String stateKey = StringDecoder.decodeHexString("");
        final String[] props = new String[] {
                StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                StringDecoder.xorDecode(StringDecoder.hexToBytes(""))};
        for (String prop : props) {
            String value = FileUtils.getProperty(prop);
            if (value != null) {
                if (debug) {
                    for (String signature : EncodedStringTable.STRICT_SIGNATURES) {
                        if (value.contains(signature)) {
                            logDetection(stateKey, verbose ? prop + StringDecoder.xorDecode(StringDecoder.hexToBytes("")) + signature : prop);
                            return true;
                        }
                    }
                }
                for (String signature : EncodedStringTable.ROOT_SIGNATURES) {
                    if (value.contains(signature)) {
                        reportDetection(stateKey, verbose ? prop + StringDecoder.xorDecode(StringDecoder.hexToBytes("")) + signature : prop);
                        return true;
                    }
                }
                if (value.contains(StringDecoder.xorDecode(StringDecoder.hexToBytes("")))) {
                    reportDetection(stateKey, verbose ? prop + StringDecoder.xorDecode(StringDecoder.hexToBytes("")) + StringDecoder.xorDecode(StringDecoder.hexToBytes("")) : prop);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks for a suspicious package among activities resolved for an intent.
     *
     * @param manager to use of
     * @return true if a suspicious package was found
     */
    public final boolean checkResolvedActivities(PackageManager manager) {
        try {
            Intent probe = new Intent(StringDecoder.decodeHexString(""));
            List<ResolveInfo> resolveInfos = manager.queryIntentActivities(probe, PackageManager.MATCH_ALL);
            if (resolveInfos == null) {
                return false;
            }

            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo.activityInfo != null) {
                    final String packageName = resolveInfo.activityInfo.packageName;
                    if (packageName != null && isSuspiciousPackage(manager, packageName)) {
                        if (storage != null) {
                            storage.store(packageName);
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // ignoring exceptions
        }

        return false;
    }

    /**
     * Check if package matches a known profile of components, permissions and APK size.
     *
     * @param packageName to be checked
     * @return true if package match
     */
    public final boolean isSuspiciousPackage(PackageManager manager, String packageName) {
        try {
            PackageInfo packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS | PackageManager.GET_PERMISSIONS);
            if (packageInfo == null) {
                return false;
            }
            final ApplicationInfo app = packageInfo.applicationInfo;
            if (app == null) {
                return false;
            }
            // ignore system apps
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return false;
            }
            final ActivityInfo[] activities = packageInfo.activities;
            if (activities == null) {
                return false;
            }
            final ServiceInfo[] services = packageInfo.services;
            if (services == null) {
                return false;
            }
            final ActivityInfo[] receivers = packageInfo.receivers;
            if (receivers == null) {
                return false;
            }
            final ProviderInfo[] providers = packageInfo.providers;
            if (providers == null) {
                return false;
            }

            if (activities.length != 2 || services.length != 2 || receivers.length != 1 || providers.length != 1) {
                return false;
            }

            final Set<String> requiredPermissions = new HashSet<>(Arrays.asList(StringDecoder.decodeHexString(""), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),  StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes(""))));
            final Set<String> optionalPermissions = new HashSet<>(Arrays.asList(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes(""))));

            if (packageInfo.requestedPermissions == null || packageInfo.requestedPermissions.length < requiredPermissions.size()) {
                return false;
            }

            final Set<String> packagePermissions = new HashSet<String>(Arrays.asList(packageInfo.requestedPermissions));

            // at least one permission group must be fully requested
            if (!packagePermissions.containsAll(requiredPermissions)
                    && !packagePermissions.containsAll(optionalPermissions)) {
                return false;
            }

            String sourceDir = app.sourceDir;

            File apkFile = new File(sourceDir);
            final long size = apkFile.length() / 1024; // size in kB

            final long MIN_APK_SIZE = 20;
            final long MAX_APK_SIZE = 40;

            final long MIN_APK_SIZE_OLD = 9 * 1024;
            final long MAX_APK_SIZE_OLD = 20 * 1024;

            if (size >= MIN_APK_SIZE && size <= MAX_APK_SIZE
                    || size >= MIN_APK_SIZE_OLD && size <= MAX_APK_SIZE_OLD) {
                reportDetection(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), verbose ? packageName : StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
                return true;
            }
        } catch (Exception e) {
            // ignore package, is not a suspicious
        }
        return false;
    }

    /**
     * @param context context
     * @param packageNames to be processed
     * @return source dirs of installed packages
     */
    public final String[] getSourceDirs(Context context, String[] packageNames) {
        final ArrayList<String> sourceDirs = new ArrayList<>();
        for (String packageName : packageNames) {
            final ApplicationInfo applicationInfo = findApplicationInfo(context, packageName);
            if (applicationInfo != null) {
                sourceDirs.add(applicationInfo.sourceDir);
            }
        }
        return sourceDirs.toArray(new String[sourceDirs.size()]);
    }

    public final ApplicationInfo findApplicationInfo(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(0L));
            }
            return packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {}
        return null;
    }

    /**
     * Checks if any known suspicious package is installed. If debug flag is set
     * stricter packages are checked as well.
     *
     * @param context: core application context
     * @param debug: flag signalizing if strict checks are needed
     *
     * @return true if any package is installed
     */
    public final boolean checkPackageNames(Context context, boolean debug) {
        final String stateKey = StringDecoder.decodeHexString("");
        if (debug) {
            for (String packageName : EncodedStringTable.STRICT_SIGNATURES) {
                ApplicationInfo info = findApplicationInfo(context, packageName);
                if (info != null) {
                    logDetection(stateKey, verbose ? packageName : StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
                    return true;
                }
            }
        }

        for (String packageName : EncodedStringTable.ROOT_SIGNATURES) {
            ApplicationInfo info = findApplicationInfo(context, packageName);
            if (info != null) {
                reportDetection(stateKey, verbose ? packageName : StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isOptional() {
        return true;
    }
}
