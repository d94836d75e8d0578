/*
 * Holds what the app was started with and turns each value into a list for the checks and the
 * report. The list getters give at most one entry: a null signature or installer becomes an empty
 * list, while packageName is wrapped as it is, even when null.
 */
package com.zallador.talsec.security;

import com.zallador.talsec_security.security.runner.RunnerHelper;

import java.util.Collections;
import java.util.List;

/**
 * What the app was started with: its package name, signing certificate hash and installer, and the
 * runner its code runs in; the checks compare the app with it
 */
public class SignatureSource {
    public final String packageName;
    public final RunnerHelper.Runner runner;
    public final String signature;
    public final String installer;

    public SignatureSource(String packageName, RunnerHelper.Runner runner, String signature, String installer) {
        this.packageName = packageName;
        this.runner = runner;
        this.signature = signature;
        this.installer = installer;
    }

    public List<String> getPackageNames() {
        // The lists are immutable; adding to them throws UnsupportedOperationException.
        return Collections.singletonList(packageName);
    }

    public List<String> getSignatureHashes() {
        return signature == null ? Collections.emptyList() : Collections.singletonList(signature);
    }

    public List<String> getStores() {
        return installer == null ? Collections.emptyList() : Collections.singletonList(installer);
    }

    /**
     * @return the package name of the app's installer
     */
    public String getInstaller() {
        return installer;
    }

    /**
     * @return the runner, for the report
     */
    public String getOptionalValue() {
        // The text is whatever the runner's toString prints; a missing runner gives null.
        return runner == null ? null : runner.toString();
    }
}
