/*
 * Base class for providers that keep one entry in a KeyStore under the configured alias.
 * Construction first checks that the store's provider name matches an expected name. Subclasses
 * supply the entry type, how to build an entry and its protection, how to pull out the Key, and a
 * cipher initialisation used to validate it. getKey checks that the entry exists, loads it,
 * extracts the key and validates it. Failures are wrapped with codes by kind: 7772 for store
 * failures, 7773 for a missing algorithm, 7778 for a missing key and 7779 for an invalidated key.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.decodeHexString;

import android.os.Build;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.util.Date;

import javax.crypto.NoSuchPaddingException;

public abstract class KeyStoreManager implements CryptoProvider {
  public final KeyAliases config;
  public final KeyStore keyStore;
  public static final String DEFAULT_MESSAGE = decodeHexString("");

  public KeyStoreManager(KeyAliases config, KeyStore keyStore) {
    this.config = config;
    // Throws IllegalArgumentException unless the provider check passes, so every instance wraps a
    // store from the expected provider.
    if (!isAndroidKeyStoreProvider(keyStore)) {
      throw new IllegalArgumentException(decodeHexString(""));
    }
    this.keyStore = keyStore;
  }

  public final boolean isAndroidKeyStoreProvider(KeyStore keyStore) {
    return decodeHexString("").equals(keyStore.getProvider().getName());
  }

  @Override
  public void createKey() throws TalsecSecurityException {
    // One Date is shared so the entry and its protection are built for the same moment. Nothing is
    // stored if either builder throws.
    Date now = new Date();
    KeyStore.Entry entry = createEntry(now);
    KeyStore.ProtectionParameter parameter = createProtection(now);
    storeEntry(entry, parameter);
  }

  public static class KeyAliases {
    public final String keyName;

    public final String alias;

    public KeyAliases(String alias, String keyName) {
      this.alias = alias;
      this.keyName = keyName;
    }

    public String getKeyName() {
      return keyName;
    }

    public String getAlias() {
      return alias;
    }
  }

  @Override
  public Key getKey() throws TalsecSecurityException {
    if (!checkKeyExists()) {
      // A missing alias, or an entry of the wrong type, raises the 7778 missing-key error with no
      // cause.
      throw createKeyError(null);
    }
    Key key = extractKey(loadEntry());
    // Validation may throw the 7779 error, which KeyCheckTask.isKeyInvalidated reads as
    // invalidation.
    validateKey(key);
    return key;
  }

  @Override
  public boolean hasKey() throws TalsecSecurityException {
    return checkKeyExists();
  }

  public abstract Key extractKey(KeyStore.Entry entry);

  public abstract Class<? extends KeyStore.Entry> getEntryClass();

  public abstract KeyStore.Entry createEntry(Date now) throws TalsecSecurityException;

  public abstract KeyStore.ProtectionParameter createProtection(Date now);

  public abstract void initCipher(Key key)
          throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException;

  public final boolean checkKeyExists() throws TalsecSecurityException {
    try {
      // Turns a KeyStoreException into error 7772. Subclasses change the test by overriding
      // containsEntry.
      return containsEntry();
    } catch (KeyStoreException e) {
      throw createError(decodeHexString(""), e);
    }
  }

  public boolean containsEntry() throws KeyStoreException {
    // Both conditions must hold, so an alias that holds another kind of entry counts as no key.
    boolean containsAlias = keyStore.containsAlias(config.getAlias());
    boolean entryInstanceOf = keyStore.entryInstanceOf(config.getAlias(), getEntryClass());
    return containsAlias && entryInstanceOf;
  }

  public TalsecSecurityException createKeyInvalidatedError() {
    return new TalsecSecurityException(TalsecSecurityException.ERROR_CODE_7779, null);
  }

  public KeyStore.Entry loadEntry() throws TalsecSecurityException {
    try {
      // The checked store exceptions and UnsupportedOperationException become 7772. A security
      // exception from fetchEntry, such as 7778, passes through unchanged.
      return fetchEntry();
    } catch (NoSuchAlgorithmException | KeyStoreException | UnrecoverableEntryException | UnsupportedOperationException e) {
      throw createError(decodeHexString(""), e);
    }
  }

  public KeyStore.Entry fetchEntry()
          throws KeyStoreException, NoSuchAlgorithmException,
          UnrecoverableEntryException, TalsecSecurityException,
          UnsupportedOperationException {
    // A null protection parameter reads the entry without a password.
    KeyStore.Entry entry = keyStore.getEntry(config.getAlias(), null);
    if (entry == null) {
      throw createKeyError(null);
    }
    return entry;
  }

  public final void deleteEntry() throws KeyStoreException {
    keyStore.deleteEntry(config.getAlias());
  }

  public final void validateKey(Key key) throws TalsecSecurityException {
    try {
      initCipher(key);
    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
      throw createGenericError(e);
    } catch (InvalidKeyException e) {
      // A key that needs user authentication is accepted as valid. These instanceof tests run only
      // on API 23 and above, where these exception classes exist.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && e instanceof UserNotAuthenticatedException) {
        return;
      }
      // Permanent invalidation becomes 7779. Any other InvalidKeyException falls through to 7772.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && e instanceof KeyPermanentlyInvalidatedException) {
        throw createKeyInvalidatedError();
      }
      throw createError(decodeHexString(""), e);
    }
  }

  public TalsecSecurityException createGenericError(Exception e) {
    return new TalsecSecurityException(TalsecSecurityException.ERROR_CODE_7773, decodeHexString(""), e);
  }

  public final void storeEntry(KeyStore.Entry entry, KeyStore.ProtectionParameter parameter)
          throws TalsecSecurityException {
    try {
      // setEntry overwrites any entry already stored under the alias.
      keyStore.setEntry(config.getAlias(), entry, parameter);
    } catch (KeyStoreException e) {
      throw createError(decodeHexString(""), e);
    }
  }

  @Override
  public void deleteKey() throws TalsecSecurityException {
    try {
      deleteEntry();
    } catch (KeyStoreException e) {
      throw createError(decodeHexString(""), e);
    }
  }

  /**
   * Shared wrapper for store failures. details carries the decoded message and e the cause.
   */
  public final TalsecSecurityException createError(String details, Exception e) {
    return new TalsecSecurityException(TalsecSecurityException.ERROR_CODE_7772, details, e);
  }

  public TalsecSecurityException createKeyError(Exception e) {
    return new TalsecSecurityException(TalsecSecurityException.ERROR_CODE_7778, decodeHexString(""), e);
  }
}
