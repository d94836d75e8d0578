package com.zallador.talsec.security;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Encapsulates checks that depend on {@link KeyguardManager} to decide whether device keyguard is secured.
 */
public class KeyguardChecker {

    public final KeyguardManager keyguardManager;

    public KeyguardChecker(KeyguardManager keyguardManager) {
        this.keyguardManager = keyguardManager;
    }

    /**
     * @return true if device keyguard is secured
     */
    public final boolean isKeyguardSecure() {
        return keyguardManager.isKeyguardSecure();
    }

    /**
     * @return true if the device is secured
     */
    public final boolean isDeviceSecure() {
        return keyguardManager.isDeviceSecure();
    }

    /**
     * Checks, whether there is any security set.
     *
     * @return true, if there is any security set
     */
    public boolean isSecure() {
        return this.isDeviceSecure();
    }


    /**
     * Will create {@link KeyguardChecker} instance
     */
    public static KeyguardChecker create(Context context) {
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        if (keyguardManager != null) {
            return new KeyguardChecker(keyguardManager);
        } else {
            return null;
        }
    }
}
