/*
 * Manages a symmetric key imported into the key store under the configured alias, with a
 * SecretKeyConfig giving its size, algorithm, purposes, block mode and padding. The inherited
 * createKey builds a SecretKeyEntry of keySize bytes and stores it with a KeyProtection built from
 * the same config. getKeyInfo loads the key, asks the key store provider's SecretKeyFactory for
 * its KeyInfo, and rejects it with error 7779 if the reported purposes, size or algorithm differ
 * from the config. KeyCheckTask treats that code as invalidation. Validation initialises an
 * encryption cipher with the stored key.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.decodeHexString;

import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProtection;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

public class SecretKeyManager extends KeyStoreManager {
  /**
   * The same object the base class holds, kept with its full type so the size, purposes, block
   * mode and padding can be read.
   */
  public final SecretKeyConfig keyConfig;

  public SecretKeyManager(SecretKeyConfig config, KeyStore keyStore) {
    super(config, keyStore);
    this.keyConfig = config;
  }

  public static class SecretKeyConfig extends KeyAliases {
    /**
     * In bytes. It sets the length of a new key's array and is compared with KeyInfo's bit size
     * divided by 8.
     */
    public final int keySize;

    /**
     * KeyProperties purpose flags, passed to KeyProtection.Builder and later compared with
     * KeyInfo.getPurposes.
     */
    public final int purposes;

    public final String blockMode;

    public final String padding;

    public SecretKeyConfig(
            String alias, int keySize, String keyName, int purposes, String blockMode, String padding) {
      super(alias, keyName);
      // Rejects zero and negative sizes because a size must give a real byte length.
      if (keySize <= 0) {
        throw new IllegalArgumentException(decodeHexString(""));
      }
      this.keySize = keySize;
      this.purposes = purposes;
      this.blockMode = blockMode;
      this.padding = padding;
    }

    public String getBlockMode() {
      return blockMode;
    }

    public int getKeySize() {
      return keySize;
    }

    public String getPadding() {
      return padding;
    }

    public int getPurposes() {
      return purposes;
    }
  }

  @Override
  public Key extractKey(KeyStore.Entry entry) {
    return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
  }

  @Override
  public KeyStore.ProtectionParameter createProtection(Date now) {

    // Limits the key to the configured purposes, one block mode and one padding. It also turns off
    // the user-authentication requirement.
    return new KeyProtection.Builder(keyConfig.getPurposes())
            .setBlockModes(keyConfig.getBlockMode())
            .setEncryptionPaddings(keyConfig.getPadding())
            .setUserAuthenticationRequired(false)
            .setUserAuthenticationValidityDurationSeconds(Integer.MAX_VALUE)
            .build();
  }

  @Override
  public boolean isInsideSecureHardware() throws TalsecSecurityException {
    return getKeyInfo().isInsideSecureHardware();
  }

  @Override
  public Class<? extends KeyStore.Entry> getEntryClass() {
    return KeyStore.SecretKeyEntry.class;
  }

  public KeyInfo getKeyInfo() throws TalsecSecurityException {
    // Order matters: getKey has already checked existence and validity, so a missing or
    // invalidated key fails with 7778 or 7779 before any KeyInfo is fetched.
    Key key = getKey();
    KeyInfo keyInfo = fetchKeyInfo((SecretKey) key);
    verifyKeyInfo(key, keyInfo);
    return keyInfo;
  }

  @Override
  public KeyStore.Entry createEntry(Date now) {
    byte[] bytes = new byte[keyConfig.getKeySize()];
    return new KeyStore.SecretKeyEntry(new SecretKeySpec(bytes, keyConfig.getKeyName()));
  }

  public final KeyInfo fetchKeyInfo(SecretKey key) throws TalsecSecurityException {
    try {
      SecretKeyFactory factory =
              SecretKeyFactory.getInstance(key.getAlgorithm(), decodeHexString(""));
      return (KeyInfo) factory.getKeySpec(key, KeyInfo.class);
    } catch (InvalidKeySpecException e) {
      throw super.createKeyError(e);
    } catch (NoSuchAlgorithmException | NoSuchProviderException | ProviderException e) {
      throw super.createGenericError(e);
    }
  }

  @Override
  public void initCipher(Key key) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException {
    Cipher cipher = Cipher.getInstance(decodeHexString(""));
    // Only initialises in ENCRYPT_MODE and encrypts nothing. A key the store rejects surfaces here
    // as InvalidKeyException for validateKey to sort.
    cipher.init(Cipher.ENCRYPT_MODE, key);
  }

  public final void verifyKeyInfo(Key key, KeyInfo info) throws TalsecSecurityException {
    int purposes = info.getPurposes();
    // KeyInfo reports bits, so dividing by 8 matches the config's bytes: 128 bits gives 16, equal
    // to KEY_SIZE.
    int keySize = info.getKeySize() / 8;
    String algorithm = key.getAlgorithm();

    if (purposes != keyConfig.getPurposes()
            || keySize != keyConfig.getKeySize()
            || !keyConfig.getKeyName().equals(algorithm)) {
      // Any single mismatch throws 7779, the same code as permanent invalidation.
      throw new TalsecSecurityException(TalsecSecurityException.ERROR_CODE_7779, null);
    }
  }
}
