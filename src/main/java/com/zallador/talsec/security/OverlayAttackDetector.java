/*
 * Detects touches delivered while another window covers the app's window. Each input event goes to
 * onInputEvent, which classifies it, submits a CheckResult whose second field is false when the
 * touch was obscured, and reports a threat if the result says so. With the permission check
 * enabled, obscured touches start a scan of installed packages at most once per interval and
 * record details only when the set of matching packages changes. Without that check, only the
 * first obscured touch is recorded. The timing, package and first-event fields are shared across
 * calls without synchronisation.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.InputEvent;
import android.view.MotionEvent;

import com.zallador.talsec_security.security.runner.BaseRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class OverlayAttackDetector extends BaseRunner {
    public static final String KEY_OVERLAY = StringDecoder.decodeHexString("");
    /**
     * Minimum gap between package scans. shouldRefresh needs strictly more than this many
     * milliseconds to have passed.
     */
    public static final long SAMPLE_INTERVAL_MS = 5000;
    public static final String KEY_TOUCH = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public final boolean isPermissionCheckEnabled;
    /**
     * Starting at 0 makes the first shouldRefresh call return true, because the current epoch time
     * is far above the interval.
     */
    public long lastCheckTime = 0;
    public List<String> installedPackages = new ArrayList<>();
    /**
     * Starts empty, so if the first scan finds no packages the sets are equal and no details are
     * added for that touch.
     */
    public Set<String> previousPackages = new HashSet<>();
    public boolean isFirstEvent = true;
    public final Context appContext;

    public OverlayAttackDetector(RunnerContext checkContext, Context context) {
        super(checkContext);
        this.appContext = context;
        this.isPermissionCheckEnabled = checkContext.isPermissionCheckEnabled();
    }

    /**
     * Returns the obscured verdict to the caller. Non-motion events, such as key events, always
     * count as not obscured. Only the second CheckResult field carries this check; the other two
     * are fixed at true.
     */
    public boolean onInputEvent(InputEvent inputEvent) {
        boolean obscured;
        if (inputEvent instanceof MotionEvent) {
            obscured = checkMotionEvent((MotionEvent) inputEvent);
        } else {
            StringDecoder.decodeHexString("");
            StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
            obscured = false;
        }
        CheckResult checkResult = new CheckResult(true, !obscured, true);
        submitResult(StringDecoder.decodeHexString(""), checkResult);
        if (checkResult.isThreat()) {
            reportThreat(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
        return obscured;
    }

    /**
     * Does nothing, because the detector is driven by onInputEvent calls rather than by a start
     * step.
     */
    @Override
    public void start(Context context) {
    }

    public final List<String> getInstalledPackageNames(Context context) {
        return filterOverlayPackages(context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS));
    }

    /**
     * Advances lastCheckTime only when it returns true. For example, with lastCheckTime 10000, a
     * call at 15000 gives a difference of 5000, which is not greater, so it returns false; a call
     * at 15001 returns true and stores 15001.
     */
    public final boolean shouldRefresh() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastCheckTime <= SAMPLE_INTERVAL_MS) {
            return false;
        }
        this.lastCheckTime = currentTimeMillis;
        return true;
    }

    public final boolean hasSamePackages(Set<String> set) {
        return this.previousPackages.equals(set);
    }

    /**
     * True only when every bit of flag is set in flags; for the single-bit MotionEvent flags used
     * here, that is a plain bit test.
     */
    public final boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    public final boolean checkMotionEvent(MotionEvent motionEvent) {
        // A fully or partially obscured window both count as obscured; every other touch returns
        // false without touching state.
        if (hasFlag(motionEvent.getFlags(), MotionEvent.FLAG_WINDOW_IS_OBSCURED) || hasFlag(motionEvent.getFlags(), MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED)) {
            if (this.isPermissionCheckEnabled) {
                if (shouldRefresh()) {
                    this.installedPackages = getInstalledPackageNames(this.appContext);
                }
                // Compared as a set, so the order and duplicates of the package list do not count
                // as a change.
                Set<String> packages = new HashSet<>(this.installedPackages);
                if (!this.previousPackages.equals(packages)) {
                    this.previousPackages = packages;
                    // Details are added only when the package set differs from the last one
                    // recorded, so repeated obscured touches with the same packages add nothing
                    // new.
                    addDetail(StringDecoder.decodeHexString(""), describeFlags(motionEvent.getFlags()));
                    addListDetail(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), this.installedPackages);
                }
            } else if (this.isFirstEvent) {
                // Cleared before the detail is added, so later obscured touches in this mode add
                // no details but still return true.
                this.isFirstEvent = false;
                addDetail(StringDecoder.decodeHexString(""), describeFlags(motionEvent.getFlags()));
            }
            return true;
        }
        return false;
    }

    /**
     * For each package, walks its requested permissions until it finds one decoded name, then
     * stops. The package is kept only if the matching index in the parallel
     * requestedPermissionsFlags array has the granted bit. The capacity of 30 only sizes the list
     * at the start.
     */
    public final List<String> filterOverlayPackages(List<PackageInfo> list) {
        ArrayList<String> packageNames = new ArrayList<>(30);
        for (PackageInfo packageInfo : list) {
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null && permissions.length > 0) {
                int i = 0;
                while (true) {
                    String[] requested = packageInfo.requestedPermissions;
                    if (i >= requested.length) {
                        break;
                    }
                    if (requested[i].equals(StringDecoder.decodeHexString(""))) {
                        if ((packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                            packageNames.add(packageInfo.packageName);
                        }
                        break;
                    }
                    i++;
                }
            }
        }
        return packageNames;
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * When both flags are set, the fully obscured text takes precedence.
     */
    public final String describeFlags(int flags) {
        if (hasFlag(flags, MotionEvent.FLAG_WINDOW_IS_OBSCURED)) {
            return StringDecoder.decodeHexString("");
        }
        return StringDecoder.decodeHexString("");
    }
}
