/*
 * Runs the app-integrity checks of CheckRegistry against a package installed into Robolectric's
 * package manager with a chosen installer and certificate. Each outcome is read in three places:
 * the ResultStore entry, the session's detected bits and details, and the levels broadcast to the
 * app. Fixture reads the signature when registry is called, so install comes first wherever the
 * state at start should be the installed package. A later install changes the package without
 * changing what the registry recorded.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.TimedResult.ResultType.DETECTED;
import static com.zallador.talsec.security.TimedResult.ResultType.PASSED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.provider.Settings;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppIntegrityChecksTest {
    final Fixture f = new Fixture();

    /**
     * Sets the one certificate in both the legacy signatures field and SigningInfo, and uses the
     * given installer as both the installing and the initiating package.
     */
    void install(String installer, String cert) {
        PackageInfo p = new PackageInfo();
        p.packageName = f.app.getPackageName();
        p.signatures = new Signature[]{new Signature(cert)};
        p.signingInfo = new SigningInfo();
        shadowOf(p.signingInfo).setSignatures(p.signatures);
        ShadowPackageManager pm = shadowOf(f.app.getPackageManager());
        pm.installPackage(p);
        pm.setInstallSourceInfo(p.packageName, installer, installer);
    }

    TimedResult result() {
        return f.results.results.get("");
    }

    @Test
    public void signatureThatCannotBeHashedIsThreatSixteen() {
        install("store", "0a0b");
        // Threat 16 shows up in three places: the DETECTED result, bit 16 in the session, and one
        // broadcast level of 16.
        f.registry("store").integrityCheck.start(f.app);
        assertEquals(DETECTED, result().type);
        assertTrue(f.session.isDetected(16));
        assertEquals(List.of(16), f.levels());
        assertEquals("{\"\":{\"\":\"\"}}", f.session.getState().get(16).toString());
        // The check wrote two flags to CheckConfig, the primary one true and the secondary one
        // false.
        assertEquals(Map.of("FLAG_CHECK_SECONDARY", false, "FLAG_CHECK_PRIMARY", true), f.flags.flags);
    }

    @Test
    public void signatureRulesCatchNewSignerOtherPackageAndNoInstaller() throws Exception {
        install("store", "0a0b");
        SignatureVerifier v = f.registry("store").integrityCheck;
        Signature s = new Signature("0a0b");
        // the digest's name is hidden (""), so no certificate hashes and every signature counts as unknown
        assertEquals(-8884, assertThrows(HashException.class, () -> v.hashSignature(s)).getErrorCode());
        // An empty array, one unhashable signature and the same signature twice all make
        // checkSignatureArray return true.
        assertTrue(v.checkSignatureArray(new Signature[0]) && v.checkSignatureArray(new Signature[]{s})
                && v.checkSignatureArray(new Signature[]{s, s}));
        assertFalse(v.checkSigningInfo(f.app));
        // The installer, certificate and runner are unchanged since start, so none of these
        // reports a change, and the app's own package name is accepted.
        assertFalse(v.checkPackageInstaller(f.app) || v.checkAppSignature(f.app) || v.checkRunnerSignature()
                || v.verifyPackageName(f.app, f.app.getPackageName()));
        assertTrue(v.verifyPackageName(f.app, "other"));

        // Reinstalling with no installer and a new certificate after the registry was built makes
        // the package differ from the state it recorded.
        install(null, "0c0d");
        assertTrue(v.checkPackageInstaller(f.app));
        assertTrue(v.checkAppSignature(f.app));
        assertTrue(v.checkRunnerSignature());
    }

    @Test
    public void noInstallerIsThreatThirtyTwo() {
        // Nothing has installed the app here, so the installer recorded at start is null. The
        // store check then reports 32, with null as text in its details.
        f.registry(AppInfo.getInstaller(f.app)).storeCheck.start(f.app);
        assertEquals(DETECTED, result().type);
        assertTrue(f.session.isDetected(32));
        assertEquals(List.of(32), f.levels());
        assertEquals("{\"\":{\"\":\"null\"}}", f.session.getState().get(32).toString());
    }

    @Test
    public void installerAsAtStartPasses() {
        install("store", "0a0b");
        f.registry("store").storeCheck.start(f.app);
        assertEquals(PASSED, result().type);
        // The id is present with empty details: the check ran but added no threat, and no level
        // was broadcast.
        assertEquals("{}", f.session.getState().get(32).toString());
        assertEquals(Map.of("FLAG_CHECK", true), f.flags.flags);
        assertTrue(f.levels().isEmpty());
    }

    @Test
    public void reflectionProbeReachesNoEntryAndPasses() {
        f.registry(null).reflectionCheck.start(f.app);
        assertEquals(PASSED, result().type);
        assertEquals("{}", f.session.getState().get(64).toString());
        assertTrue(f.levels().isEmpty());
    }

    @Test
    public void deviceBindingSavesIdentityThenFlagsAnotherOne() {
        // Setting ANDROID_ID gives the keystore check an identity to bind on its first run.
        Settings.Secure.putString(f.app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        KeystoreCheck k = f.registry(null).keystoreCheck;
        k.start(f.app);
        assertEquals(PASSED, result().type);
        assertEquals("a1", k.publicKeyStore.getStoredIdentity());
        assertTrue(f.levels().isEmpty());

        k.publicKeyStore.storeIdentity("b2"); // the identity a former run bound
        // The second run finds a stored identity that differs from the current one and detects
        // 128. count is 2 because both runs stored their result under the same key.
        k.start(f.app);
        assertEquals(DETECTED, result().type);
        assertEquals(2, result().count);
        assertTrue(f.session.isDetected(128));
        assertEquals(List.of(128), f.levels());
    }

    @Test
    public void deviceWithoutIdBindsNothingAndPasses() {
        KeystoreCheck k = f.registry(null).keystoreCheck;
        k.start(f.app);
        assertEquals(PASSED, result().type);
        assertFalse(k.publicKeyStore.hasStoredIdentity());
    }

    @Test
    public void keyPairThatFailsTheRoundTripIsNoMatch() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair stored = generator.generateKeyPair();
        KeyPair held = generator.generateKeyPair();
        // This stub certificate carries the held pair's public key, while the expected key comes
        // from the other pair, so the round trip cannot match.
        Certificate cert = new Certificate("X.509") {
            public byte[] getEncoded() { return new byte[0]; }
            public void verify(PublicKey key) { }
            public void verify(PublicKey key, String provider) { }
            public String toString() { return ""; }
            public PublicKey getPublicKey() { return held.getPublic(); }
        };
        KeyStore.PrivateKeyEntry entry = new KeyStore.PrivateKeyEntry(held.getPrivate(), new Certificate[]{cert});
        assertFalse(f.registry(null).keystoreCheck.verifyRoundTrip(stored.getPublic(), entry, "test"));
    }
}
