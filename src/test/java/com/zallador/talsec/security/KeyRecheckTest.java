/*
 * Tests the key-backed parts of the recheck against a PKCS12 store from a provider registered
 * under its own name, so the key managers accept it instead of the Android key store. It covers
 * the ShutdownTask recheck when no key store exists and when checkAndRotate deletes and recreates
 * a key. It also covers how each CryptoProvider turns key store faults into error codes, and how
 * validateKey on API 23 sorts cipher set-up failures.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.os.Build;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.Provider;
import java.util.Set;

import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class KeyRecheckTest {
    private static final String ALIAS = KeyManagerFactory.ALIAS;
    private final Fixture f = new Fixture();
    /**
     * This registry is built with the Play Store package as its installer, but only its
     * screen-lock task is used directly.
     */
    private final KeyCheckTask task = f.registry("com.android.vending").screenLockCheck;

    /** a key store whose provider has the name the managers accept */
    private static KeyStore store(boolean load) throws Exception {
        // The provider maps type T to Bouncy Castle's PKCS12 store class. load decides whether the
        // store is initialised, and an unloaded KeyStore throws on any access.
        KeyStore store = KeyStore.getInstance("T", new Provider("", "1", "") {{
            put("KeyStore.T", "org.bouncycastle.jcajce.provider.keystore.pkcs12.PKCS12KeyStoreSpi$BCPKCS12KeyStore");
        }});
        if (load) {
            store.load(null);
        }
        return store;
    }

    private static CryptoProvider[] managers(KeyStore store) {
        // These are the three factory variants over one store, so each assertion can loop over all
        // of them.
        return new CryptoProvider[]{KeyManagerFactory.createDefaultKeyManager(ALIAS, store),
                KeyManagerFactory.createV28KeyManager(ALIAS, store), KeyManagerFactory.createV31KeyManager(ALIAS, store)};
    }

    private static int code(ThrowingRunnable call) {
        return assertThrows(TalsecSecurityException.class, call).getErrorCode();
    }

    @Test
    public void recheckRunsTheChecksAndSkipsTheKeyPartWithoutAKeyStore() throws Exception {
        ShutdownTask recheck = new ShutdownTask(f.registry("com.android.vending"), f.app);
        recheck.run();
        // With no key store, createKeyManager fails with -7772, so the recheck keeps no key
        // manager and runs only the checks that need none.
        assertEquals(-7772, code(KeyManagerFactory::createKeyManager));
        assertNull(recheck.keyManager);
        // root detector, root & emulator, VPN, developer options, screen lock; the debugger check (2) needs a key
        assertEquals(Set.of(1, 8, 256, 512, 4096), f.session.getState().keySet());
        // Each of the five checks adds one to the count under the shared result key.
        assertEquals(5, f.results.results.get("").count);
        assertTrue(f.session.isDetected(4096));
    }

    @Test
    public void noRotationOnAnUnsecuredScreenOrAKeyStoreFault() throws Exception {
        int[] calls = {0};
        task.checkAndRotate(new CryptoProvider() {
            public void deleteKey() { calls[0]++; }
            public void createKey() { calls[0]++; }
            public Key getKey() throws TalsecSecurityException { throw new TalsecSecurityException(-7779, null); }
            public boolean isInsideSecureHardware() { return true; }
            public boolean hasKey() { return true; }
        });
        // On an unsecured screen the provider is never touched, even for -7779.
        assertEquals(0, calls[0]);
        shadowOf(f.app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        // On a secured screen the unloaded store makes the manager fail with -7772. That neither
        // rotates the key nor raises 2048, and TASK_STATUS is written false.
        task.checkAndRotate(managers(store(false))[0]);
        assertFalse(f.session.isDetected(2048));
        assertEquals(false, f.flags.flags.get("TASK_STATUS"));
    }

    @Test
    public void keyManagersTurnKeyStoreFaultsIntoTheirCodes() throws Exception {
        // A plain PKCS12 store from the default provider is rejected when the manager is built.
        assertThrows(IllegalArgumentException.class,
                () -> KeyManagerFactory.createDefaultKeyManager(ALIAS, KeyStore.getInstance("PKCS12")));
        for (CryptoProvider manager : managers(store(false))) {
            assertEquals(-7772, code(manager::hasKey));
        }
        KeyStore store = store(true);
        for (CryptoProvider manager : managers(store)) {
            // Gives -7778 while the alias holds no entry.
            assertEquals(-7778, code(manager::getKey));
            // this store takes no KeyProtection: the creation fails, and ensureKey lets it pass
            assertEquals(-7772, code(manager::createKey));
            task.ensureKey(manager);
        }
        store.setEntry(ALIAS, new KeyStore.SecretKeyEntry(new SecretKeySpec(new byte[16], "AES")),
                new KeyStore.PasswordProtection(new char[0]));
        // reading the entry without a password fails
        for (CryptoProvider manager : managers(store)) {
            assertEquals(-7772, code(manager::getKey));
        }
        // rotateKey deletes the entry, and re-creation fails on this store, so the alias ends up
        // absent.
        task.rotateKey(managers(store)[0]);
        assertFalse(store.containsAlias(ALIAS));
    }

    /** a key manager whose cipher set-up fails with the given exception */
    private static KeyStoreManager failingCipher(InvalidKeyException e) throws Exception {
        // initCipher is overridden so that validateKey meets the given exception, whatever the
        // config values.
        return new SecretKeyManager(new SecretKeyManager.SecretKeyConfig(ALIAS, 16, "AES", 3, "", ""), store(false)) {
            @Override
            public void initCipher(Key key) throws InvalidKeyException {
                throw e;
            }
        };
    }

    @Test
    public void fromApi23AnUnauthenticatedKeyPassesAndAnInvalidatedKeyHasItsCode() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to M and restored in finally, because the static field would otherwise
        // carry over into other tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            // UserNotAuthenticatedException is accepted without an exception,
            // KeyPermanentlyInvalidatedException becomes -7779, and any other InvalidKeyException
            // becomes -7772.
            failingCipher(new UserNotAuthenticatedException()).validateKey(null);
            assertEquals(-7779, code(() -> failingCipher(new KeyPermanentlyInvalidatedException()).validateKey(null)));
            assertEquals(-7772, code(() -> failingCipher(new InvalidKeyException()).validateKey(null)));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
