/*
 * Describes the protected app to the rest of the library: its ids, where results go, how the
 * device is identified and what the app was started with. The static helpers read the app's own
 * signing hash and installer through PackageVerification.
 */
package com.zallador.talsec.security;

import android.content.Context;

import java.util.List;

/**
 * What the library knows of the app it protects
 */
public interface AppInfo {

    String getInstallId();

    ResultStore getResultStore();

    DeviceIdProvider getDeviceIdProvider();

    SignatureSource getSignatureSource();

    String getWatcherMail();

    String getPackageName();

    String getInstanceId();

    /**
     * @return the hash of the app's first signing certificate, null when it has none
     */
    static String getSignature(Context context) {
        List<String> hashes = PackageVerification.getSignatureHashes(context, context.getPackageName());
        // Only the first hash the package manager lists is kept, so an app with several signers
        // reports just one.
        return hashes.isEmpty() ? null : hashes.get(0);
    }

    static String getInstaller(Context context) {
        return PackageVerification.getInstaller(context, context.getPackageName());
    }
}
