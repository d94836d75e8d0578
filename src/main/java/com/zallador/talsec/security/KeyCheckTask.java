/*
 * Checks whether the device has a secure lock screen and whether the stored key has been
 * invalidated, and reports the outcome through the base task's reporting methods. runCheck reports
 * the lock-screen state alone. checkAndRotate first requires a secure lock screen, then probes the
 * key and, when the key store signals invalidation, deletes and recreates it. Key creation is best
 * effort, because ensureKey swallows its failures.
 */
package com.zallador.talsec.security;

import android.content.Context;

import com.zallador.talsec_security.security.runner.RunnerConfig;

public final class KeyCheckTask extends CheckTask {
    public final KeyguardChecker policy;

    public KeyCheckTask(KeyguardChecker policy, CheckConfig checkConfig, RunnerConfig runnerConfig) {
        super(checkConfig, runnerConfig);
        this.policy = policy;
    }

    @Override
    public void start(Context context) {
        runCheck();
    }

    /**
     * Only error code 7779 from getKey counts as invalidation and returns true. Any other failure
     * propagates, and a key that loads returns false.
     */
    public final boolean isKeyInvalidated(CryptoProvider keyManager) throws TalsecSecurityException {
        try {
            keyManager.getKey();
            return false;
        } catch (TalsecSecurityException e) {
            if (e.getErrorCode() != TalsecSecurityException.ERROR_CODE_7779) {
                throw e;
            }
            return true;
        }
    }

    public final boolean keyExists(CryptoProvider keyManager) throws TalsecSecurityException {
        return keyManager.hasKey();
    }

    /**
     * An existing key is deleted first so that ensureKey creates a fresh one. If no key exists,
     * this just creates one.
     */
    public final void rotateKey(CryptoProvider keyManager) throws TalsecSecurityException {
        if (keyManager.hasKey()) {
            keyManager.deleteKey();
        }

        ensureKey(keyManager);
    }

    public void ensureKey(CryptoProvider keyManager) {
        try {
            if (!keyManager.hasKey()) {
                keyManager.createKey();
            }
        } catch (TalsecSecurityException securityException) {
            // a failed key creation is ignored
        }
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    public void runCheck() {
        // Reports the lock-screen state through reportOptionalStatus, where checkAndRotate uses
        // reportStatus.
        reportOptionalStatus(policy.isSecure());
    }

    public void checkAndRotate(CryptoProvider manager) {
        boolean isScreenLocked = policy.isSecure();
        // Without a secure lock screen the key is never examined and false is reported.
        if (!isScreenLocked) {
            reportStatus(false);
            return;
        }
        // Starts as false, so an exception while probing reports false. If rotation throws after
        // invalidation was detected, true is still reported.
        boolean isInvalidated = false;
        try {
            isInvalidated = isKeyInvalidated(manager);
            if (isInvalidated) {
                rotateKey(manager);
            }
        } catch (TalsecSecurityException securityException) {
            // just skip
        }
        reportStatus(isInvalidated);
    }
}
