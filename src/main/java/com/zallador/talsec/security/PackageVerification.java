/*
 * Wraps the package manager to answer two questions about packages: who installed them and which
 * certificates signed them. getInstaller and getSignatureHashes do the lookups; verifyInstaller
 * and verifyAppSignature build on them and return the first offender, or null when there is none.
 * Lookup failures never reach the caller: a package that is not installed counts as having no
 * installer and no hashes.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Pair;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads installers and signing certificates of packages
 */
public final class PackageVerification {

    /**
     * @return the first of the packages that has no installer recorded (installed from an unknown source), else null
     */
    public static String verifyInstaller(Context context, List<String> packageNames) {
        // Only the first package without an installer is returned, so with ["a", "b"] and both
        // lacking one the answer is "a". A package that is not installed also counts, since
        // getInstaller gives null for it; an empty list gives null.
        for (String packageName : packageNames) {
            if (getInstaller(context, packageName) == null) {
                return packageName;
            }
        }
        return null;
    }

    /**
     * @return a signing certificate hash of the app that is not among the known ones, with the app's
     * package name; null when all are known
     */
    public static Pair<String, String> verifyAppSignature(Context context, List<String> knownHashes) {
        // Hashes of the running app itself; when none can be read the loop does not run and null
        // is returned.
        for (String hash : getSignatureHashes(context, context.getPackageName())) {
            if (!knownHashes.contains(hash)) {
                return new Pair<>(hash, context.getPackageName());
            }
        }
        return null;
    }

    /**
     * @return the package that installed the package, null when none is recorded
     */
    public static String getInstaller(Context context, String packageName) {
        try {
            // getInstallSourceInfo exists from API level 30 on.
            return context.getPackageManager().getInstallSourceInfo(packageName).getInstallingPackageName();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * @return the base64 SHA-256 hashes of the package's signing certificates
     */
    public static List<String> getSignatureHashes(Context context, String packageName) {
        List<String> hashes = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            // With no signing data the empty list is returned.
            if (info.signingInfo == null) {
                return hashes;
            }
            for (Signature signature : info.signingInfo.getApkContentsSigners()) {
                // A new digest per signature, so no state carries over; SHA-256 gives 32 bytes,
                // which Base64 without line breaks turns into 44 characters.
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
                hashes.add(Base64.encodeToString(digest, Base64.NO_WRAP));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // Errors are logged and the hashes gathered so far are returned, possibly none.
            LogUtils.logException(e);
        }
        return hashes;
    }
}
