/*
 * Compares the installer recorded for the app with a list of accepted store packages.
 */
package com.zallador.talsec.security;

import android.content.Context;

import java.util.List;

/**
 * Checks the store the app was installed from
 */
public final class AppSignatureVerifier {

    /**
     * @return the app's installer ("null" when none is recorded) unless it is one of the stores, else null
     */
    public static String verifyStore(Context context, List<String> stores) {
        String installer = PackageVerification.getInstaller(context, context.getPackageName());
        // A null installer is never taken as a match and String.valueOf turns it into the text
        // "null", so the result is non-null for every mismatch.
        return installer != null && stores.contains(installer) ? null : String.valueOf(installer);
    }
}
