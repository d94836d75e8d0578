package com.zallador.talsec.security;

import android.content.Context;

public final class ShutdownTask implements Runnable {
    public final Context context;
    public final CheckRegistry components;
    public final CryptoProvider keyManager;

    public ShutdownTask(CheckRegistry components, Context context) {
        this.components = components;
        this.context = context;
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
      components.appCheck.check(context);
      components.rootCheck.check(context);
      components.emulatorCheck.scan(context);

      if (components.obfuscationCheck != null) {
        components.obfuscationCheck.runCheck();
      }

      if (keyManager != null) {
        components.debugCheck.execute();
        if (components.obfuscationCheck != null) {
          components.obfuscationCheck.ensureKey(keyManager);
          components.obfuscationCheck.checkAndRotate(keyManager);
        }
      }

      components.developerOptionsCheck.inspect(context);
      components.screenLockCheck.inspect(context);
    }
}
