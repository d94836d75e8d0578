/*
 * Holds the app context and the signature source, and compares the app's current signing
 * certificates with the hashes that source keeps. Runner only pairs a framework name with its
 * version for display.
 */
package com.zallador.talsec_security.security.runner;

import android.content.Context;
import android.util.Pair;

import com.zallador.talsec.security.PackageVerification;
import com.zallador.talsec.security.SignatureSource;

/**
 * The runner the app's code runs in, and the check that the app still carries the signing
 * certificate it was started with
 */
public final class RunnerHelper {

    /**
     * The framework that runs the app's code
     */
    public static final class Runner {
        public final String name;
        public final String version;

        public Runner(String name, String version) {
            this.name = name;
            this.version = version;
        }

        @Override
        public String toString() {
            // Joins the two values with one space, so Runner("runner", "1") prints "runner 1".
            return name + ' ' + version;
        }
    }

    public final Context context;
    public final SignatureSource source;

    public RunnerHelper(Context context, SignatureSource source) {
        this.context = context;
        this.source = source;
    }

    /**
     * @return a signing certificate hash the app didn't have at start, else null
     */
    public String getInvalidSignature() {
        // A null pair means every current certificate is among the source's hashes. Otherwise only
        // the pair's first element is returned.
        Pair<String, String> unknown = PackageVerification.verifyAppSignature(context, source.getSignatureHashes());
        return unknown == null ? null : unknown.first;
    }
}
