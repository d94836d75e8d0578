/*
 * Replaces the base existence test. Instead of KeyStore.entryInstanceOf, it loads the entry and
 * compares its exact runtime class with getEntryClass. It keeps its own references to the config
 * and the store for that test.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.decodeHexString;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;

public class LegacyKeyManager extends SecretKeyManager {
  public final KeyStore store;
  public final KeyAliases aliasConfig;

  public LegacyKeyManager(
          SecretKeyConfig config,
          KeyStore keyStore) {
    super(config, keyStore);
    this.aliasConfig = config;
    this.store = keyStore;
  }

  @Override
  public boolean containsEntry() throws KeyStoreException {
    // A missing config or store is raised as KeyStoreException, which checkKeyExists turns into
    // error 7772.
    if (aliasConfig == null || store == null) {
      throw new KeyStoreException(decodeHexString(""));
    }

    if (!store.containsAlias(aliasConfig.getAlias())) {
      return false;
    }

    try {
      // The exact class must match with ==, so a subclass of the entry type does not count. A null
      // entry throws NullPointerException, which the second handler catches.
      return store.getEntry(aliasConfig.getAlias(), null).getClass()
              == getEntryClass();
    }
    catch (NoSuchAlgorithmException | UnrecoverableEntryException | UnsupportedOperationException cause) {
      // Read failures become KeyStoreException without a cause, while the null-entry case below
      // keeps its cause.
      throw new KeyStoreException(decodeHexString(""));
    }
    catch (NullPointerException cause) {
      throw new KeyStoreException(decodeHexString(""), cause);
    }
  }
}
