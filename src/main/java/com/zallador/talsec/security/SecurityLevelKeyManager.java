/*
 * Extends LegacyKeyManager and judges hardware backing from KeyInfo.getSecurityLevel, an API 31
 * property, instead of isInsideSecureHardware.
 */
package com.zallador.talsec.security;

import android.security.keystore.KeyProperties;

import java.security.KeyStore;

public class SecurityLevelKeyManager extends LegacyKeyManager {
  public SecurityLevelKeyManager(SecretKeyConfig config, KeyStore keyStore) {
    super(config, keyStore);
  }

  @Override
  public boolean isInsideSecureHardware() throws TalsecSecurityException {
    int securityLevel = super.getKeyInfo().getSecurityLevel();
    // Unknown-secure, trusted environment and StrongBox count as secure. Software and plain
    // unknown levels return false.
    return securityLevel == KeyProperties.SECURITY_LEVEL_UNKNOWN_SECURE
            || securityLevel == KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT
            || securityLevel == KeyProperties.SECURITY_LEVEL_STRONGBOX;
  }

  @Override
  public boolean hasKey() throws TalsecSecurityException {
    // checkKeyExists is final in the base and calls the overridden containsEntry, so the
    // exact-class test from LegacyKeyManager applies here.
    return checkKeyExists();
  }
}
