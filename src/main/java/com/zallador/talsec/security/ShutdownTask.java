/*
 * Runnable that starts a set of checks from a CheckRegistry in one pass. The debug check and the
 * key steps run only when a key manager could be created at construction. The lock-screen check is
 * skipped when it is null.
 */
package com.zallador.talsec.security;

import android.content.Context;

public final class ShutdownTask implements Runnable {
    public final Context context;
    public final CheckRegistry components;
    public final CryptoProvider keyManager;

    public ShutdownTask(CheckRegistry components, Context context) {
        this.components = components;
        this.context = context;
        // Built once here. A failure to load the key store leaves it null instead of throwing.
        this.keyManager = createKeyManager();
    }

    public final CryptoProvider createKeyManager() {
        try {
            return KeyManagerFactory.createKeyManager();
        } catch (TalsecSecurityException ignored) {
            return null;
        }
    }
    @Override
    public void run() {
      // These three checks and the last two run on every call, whatever the key manager or
      // lock-screen check state.
      components.rootDetector.start(context);
      components.rootCheck.start(context);
      components.emulatorCheck.start(context);

      if (components.screenLockCheck != null) {
        // Reports the lock-screen state before any key work. checkAndRotate reports again further
        // down.
        components.screenLockCheck.runCheck();
      }

      if (keyManager != null) {
        components.debugCheck.start(context);
        if (components.screenLockCheck != null) {
          // Runs before checkAndRotate so the first run has a key to probe. Otherwise getKey would
          // raise 7778, which checkAndRotate swallows before reporting false.
          components.screenLockCheck.ensureKey(keyManager);
          components.screenLockCheck.checkAndRotate(keyManager);
        }
      }

      components.developerOptionsCheck.start(context);
      components.vpnCheck.start(context);
    }
}
