/*
 * Picks a CryptoProvider for the running API level. Each provider is built over the same freshly
 * loaded KeyStore and the same key configuration. API 31 and above get SecurityLevelKeyManager,
 * API 28 to 30 get LegacyKeyManager, and older versions get plain SecretKeyManager, which the
 * other two extend. A failure to obtain or load the key store is wrapped as error code 7772.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.decodeHexString;
import static com.zallador.talsec.security.StringDecoder.hexToBytes;

import android.os.Build;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * Creates {@link CryptoProvider} implementations according to the running platform.
 */
public class KeyManagerFactory {
  public static final String PROVIDER_NAME = decodeHexString(hexToBytes(""));

  /**
   * Size in bytes. SecretKeyManager creates keys of this many bytes and compares it with the key
   * store's reported bit size divided by 8, so 16 matches a 128-bit key.
   */
  public static final int KEY_SIZE = 16;

  public static final String ALIAS = decodeHexString("");

  public static CryptoProvider createKeyManager() throws TalsecSecurityException {
    KeyStore keyStore = loadKeyStore();
    // Tested from newest to oldest so each device takes the most specific branch. For example, API
    // 30 fails the S test and passes the P test.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return createV31KeyManager(decodeHexString(""), keyStore);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return createV28KeyManager(decodeHexString(""), keyStore);
    } else {
      return createDefaultKeyManager(decodeHexString(""), keyStore);
    }
  }

  public static CryptoProvider createV28KeyManager(String alias, KeyStore keyStore) {
    SecretKeyManager.SecretKeyConfig keyAliases = createKeyAliases(alias);
    return new LegacyKeyManager(keyAliases, keyStore);
  }

  public static CryptoProvider createV31KeyManager(String alias, KeyStore keyStore) {
    SecretKeyManager.SecretKeyConfig keyAliases = createKeyAliases(alias);
    return new SecurityLevelKeyManager(keyAliases, keyStore);
  }

  public static KeyStore loadKeyStore() throws TalsecSecurityException {
    try {
      KeyStore store = KeyStore.getInstance(decodeHexString(""));
      // load(null) initialises the store without an input stream, which must happen before any
      // lookup.
      store.load(null);
      return store;
    } catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException e) {
      throw new TalsecSecurityException(
              TalsecSecurityException.ERROR_CODE_7772,
              decodeHexString(""),
              e);
    }
  }

  public static CryptoProvider createDefaultKeyManager(
          String alias, KeyStore keyStore) {
    SecretKeyManager.SecretKeyConfig keyAliases = createKeyAliases(alias);
    return new SecretKeyManager(keyAliases, keyStore);
  }

  /**
   * Returns a SecretKeyConfig holding the given alias, KEY_SIZE, an algorithm name, purposes value
   * 1 (KeyProperties.PURPOSE_ENCRYPT), a block mode and a padding. The SecretKeyConfig constructor
   * rejects a non-positive size.
   */
  public static SecretKeyManager.SecretKeyConfig createKeyAliases(String alias) {
    return new SecretKeyManager.SecretKeyConfig(
            alias,
            KEY_SIZE,
            decodeHexString(""),
            1,
            decodeHexString(hexToBytes("")),
            decodeHexString(hexToBytes("")));
  }
}
