/*
 * Confirms that a key pair held in the keystore still matches a public key saved in app storage,
 * and that a device identity has not changed since it was first stored. start calls
 * verifyKeyStore, which runs isIdentityChanged and then loadOrCreateKey inside runGuarded and
 * folds both outcomes into one CheckResult. loadOrCreateKey encrypts a random UUID with the saved
 * public key and decrypts it with the keystore private key. When no saved key or private entry
 * exists, it generates a new 2048-bit pair and saves the public half. PublicKeyStore holds both
 * the saved identity and the encoded public key.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.hexToBytes;
import static com.zallador.talsec.security.StringDecoder.hexToString;
import static com.zallador.talsec.security.StringDecoder.xor;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.zallador.talsec_security.security.runner.RunnerConfig;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.util.UUID;

import javax.crypto.Cipher;

public class KeystoreCheck extends ExtendedRunnerCheck {

    public static final String LABEL = hexToString("");
    public static final String DETAIL_LABEL = xor(hexToBytes(""));
    public static final String EXTRA_LABEL = xor(hexToBytes(""));

    public final PublicKeyStore publicKeyStore;
    public final DeviceIdProvider deviceIdProvider;

    public KeystoreCheck(RunnerContext config, RunnerConfig runner, Context context, DeviceIdProvider deviceIdProvider) {
        super(config, runner);
        publicKeyStore = new PublicKeyStore(context);
        this.deviceIdProvider = deviceIdProvider;
    }

    @Override
    public void start(Context context) {
        verifyKeyStore(context);
    }

    /**
     * Returns (false, true) after regenerating when a public key is saved but the alias is
     * missing, and (true, false) when the round trip fails. It returns (false, false) when the
     * round trip succeeds, when a new pair had to be generated, and on any exception.
     */
    public final KeyCheckResult loadOrCreateKey(Context context) {
        try {
            KeyStore keyStoreInstance = KeyStore.getInstance(hexToString(""));
            // A KeyStore must be loaded before containsAlias or getEntry can be called; null means
            // no input stream.
            keyStoreInstance.load(null);

            PublicKey publicKey = publicKeyStore.loadPublicKey();

            if (publicKey != null) {
                boolean hasAlias = keyStoreInstance.containsAlias(xor(hexToBytes("")));
                if (!hasAlias) {
                    reportIncident(xor(hexToBytes("")), xor(hexToBytes("")));
                    generateKeyPair(keyStoreInstance, context);
                    return new KeyCheckResult(false, true);
                }

                KeyStore.PrivateKeyEntry privateKeyEntry = findPrivateKey(keyStoreInstance);
                if (privateKeyEntry != null) {
                    // A new random UUID on each call gives the round trip a different plaintext
                    // every time.
                    String testString = UUID.randomUUID().toString();
                    boolean valid = verifyRoundTrip(publicKey, privateKeyEntry, testString);

                    if (!valid) {
                        reportIncident(xor(hexToBytes("")), xor(hexToBytes("")));
                        return new KeyCheckResult(true, false);
                    }
                    return new KeyCheckResult(false, false);
                }
            }

            // Reached when no public key is saved, or when the entry is missing or is not a
            // private-key entry; the pair is replaced and the result reads (false, false).
            generateKeyPair(keyStoreInstance, context);
            return new KeyCheckResult(false, false);
        } catch (Exception ex) {
            // An exception from loading the keystore or reading an alias gives the same (false,
            // false) as a successful check.
            return new KeyCheckResult(false, false);
        }
    }

    public void verifyKeyStore(Context context) {
        super.runCheck(this.runGuarded(() -> {
            boolean identityMismatch = isIdentityChanged();
            KeyCheckResult result = loadOrCreateKey(context);
            // The flags are negated positionally. A matching identity with a good round trip gives
            // (true, true, true), a failed round trip gives (true, false, true), and a missing
            // alias gives (true, true, false).
            return new CheckResult(!identityMismatch, !result.regenerated, !result.valid);
        }));
    }

    /**
     * Returns false when the provider has no id. The first time an id is seen it is stored and the
     * method returns false. Only a later, different id returns true, and the incident then carries
     * both the stored and the current value.
     */
    public final boolean isIdentityChanged() {
        String identity = deviceIdProvider.getId();
        if (identity == null) return false;

        if (publicKeyStore.hasStoredIdentity()) {
            String storedIdentity = publicKeyStore.getStoredIdentity();
            if (!identity.equals(storedIdentity)) {
                reportIncident(hexToString(""),
                        xor(hexToBytes("")) + storedIdentity
                                + xor(hexToBytes("")) + identity);
                return true;
            }
            return false;
        }
        publicKeyStore.storeIdentity(identity);
        return false;
    }

    /**
     * Any exception from getEntry, or any entry that is not a private-key entry, yields null, and
     * loadOrCreateKey answers that by generating a new pair.
     */
    public final KeyStore.PrivateKeyEntry findPrivateKey(KeyStore keyStoreInstance) {
        try {
            KeyStore.Entry entry = keyStoreInstance.getEntry(hexToString(""), null);
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                return (KeyStore.PrivateKeyEntry) entry;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public final void generateKeyPair(KeyStore keyStoreInstance, Context context) {
        try {
            if (keyStoreInstance.containsAlias(hexToString(""))) {
                keyStoreInstance.deleteEntry(xor(hexToBytes("")));
            }

            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(
                    xor(hexToBytes("")),
                    xor(hexToBytes(""))
            );

            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                    xor(hexToBytes("")),
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
            )
                    .setKeySize(2048)
                    .setEncryptionPaddings(xor(hexToBytes("")))
                    .setUserAuthenticationRequired(false)
                    .build();

            keyPairGenerator.initialize(spec);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();

            PublicKey publicKey = keyPair.getPublic();
            // The public half is saved only when the alias is present after generation, so a pair
            // missing from this keystore never has its public key stored.
            boolean saved = keyStoreInstance.containsAlias(xor(hexToBytes("")));
            if (saved) {
                publicKeyStore.storePublicKey(publicKey);
            }
        } catch (Exception ex) {
        }
    }

    // Encrypts with the stored public key and decrypts with the keystore private key; errors count as a mismatch.
    public final boolean verifyRoundTrip(PublicKey publicKey,
                                   KeyStore.PrivateKeyEntry privateKeyEntry,
                                   String testString) {
        try {
            Cipher encryptCipher = Cipher.getInstance(hexToString(""));
            encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encrypted = encryptCipher.doFinal(
                    testString.getBytes(StandardCharsets.UTF_8)
            );

            Cipher decryptCipher = Cipher.getInstance(xor(hexToBytes("")));
            decryptCipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
            byte[] decrypted = decryptCipher.doFinal(encrypted);

            String decryptedString = new String(decrypted, StandardCharsets.UTF_8);
            // The check passes only when the decrypted UTF-8 text equals the original UUID string.
            return testString.equals(decryptedString);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * isOptional and isEnabled both return false unconditionally.
     */
    @Override
    public boolean isOptional() {
        return false;
    }
    @Override
    public boolean isEnabled(){
        return false;
    }

    /**
     * Pair of flags that verifyKeyStore negates into the second and third CheckResult arguments.
     */
    public static class KeyCheckResult {
        public final boolean regenerated;
        public final boolean valid;

        public KeyCheckResult(boolean regenerated, boolean valid) {
            this.regenerated = regenerated;
            this.valid = valid;
        }
    }

}
