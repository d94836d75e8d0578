/*
 * Checks that the running package is signed and named as expected and reports the outcome as a
 * three-part CheckResult. start runs runChecks, which hands buildResult to the inherited execute
 * and passes the outcome to the inherited runChecks overload. buildResult sets a debug flag and a
 * signature flag on the base class, then combines package-name, installer, app-signature, runner
 * and signing-info checks. Allowed package names and allowed signature hashes come from
 * signatureSource, and signatures are compared as Base64 strings of a message digest over the raw
 * signature bytes.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Pair;

import com.zallador.talsec_security.security.api.MemoryRewrite;
import com.zallador.talsec_security.security.runner.RunnerHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public final class SignatureVerifier extends AbstractFlagCheck {
    /**
     * Supplies the allowed package names and signature hashes. The loops below call
     * getSignatureHashes again for each outer iteration rather than caching the list.
     */
    public final SignatureSource signatureSource;
    /**
     * Only checkRunnerSignature reads this.
     */
    public final RunnerHelper runnerHelper;

    public SignatureVerifier(RunnerContext checkContext,
                      CheckConfig checkConfig,
                      com.zallador.talsec_security.security.runner.RunnerConfig config,
                      SignatureSource signatureSource, RunnerHelper runnerHelper) {
        super(checkContext, checkConfig, config);
        this.signatureSource = signatureSource;
        this.runnerHelper = runnerHelper;
    }

    /**
     * Builds a new CertificateFactory on each call and parses the raw signature bytes. If the
     * parsed certificate is not an X509Certificate, the cast throws ClassCastException. Both
     * callers here catch Exception.
     */
    public static X509Certificate toCertificate(Signature packageSignature) throws CertificateException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance(
                StringDecoder.decodeHexString(""));
        InputStream inputStream = new ByteArrayInputStream(packageSignature.toByteArray());
        return (X509Certificate) certificateFactory.generateCertificate(inputStream);
    }

    /**
     * The order is fixed: the debug flag is set first, and the signature flag is set from the same
     * array that feeds the tampered result. The single | operators do not short-circuit, so every
     * check runs and writes its own log even when an earlier one has already failed.
     */
    private CheckResult buildResult(Context context) {
        setDebugFlag(isPreApi26Debugging(context));
        Signature[] signatures = getSignatures(context);
        boolean signatureInvalid = checkSignatureArray(signatures);
        setSignatureFlag(signatureInvalid);
        // true means tampered. For example, if the only signature is known and the package name is
        // allowed, both operands are false, and the first CheckResult argument becomes true.
        boolean tampered = signatureInvalid | verifyPackageName(context, context.getPackageName());
        // If the installer check returns true, the app-signature and runner checks still run,
        // because | evaluates both sides.
        boolean untrustedSource = checkPackageInstaller(context) | checkAppSignature(context) | checkRunnerSignature();
        boolean signingValid = checkSigningInfo(context);
        // The first two arguments are negated so that true means passed. signingValid is already
        // in that sense, and the Boolean from checkSigningInfo is unboxed here.
        return new CheckResult(!tampered, !untrustedSource, signingValid);
    }

    @Override
    public void start(Context context) {
        runChecks(context);
    }

    /**
     * A missing package is mapped to an empty array, which checkSignatureArray then reports as
     * invalid.
     */
    public final Signature[] getSignatures(Context context) {
        try {
            return getPackageSignatures(context);
        } catch (PackageManager.NameNotFoundException e) {
            return new Signature[0];
        }
    }

    public final boolean checkRunnerSignature() {
        // Any non-null string from runnerHelper counts as a failure and is logged as it stands.
        String invalidSignature = runnerHelper.getInvalidSignature();
        if (invalidSignature != null) {
            log(StringDecoder.decodeHexString(""), invalidSignature);
            return true;
        }

        return false;
    }

    /**
     * Runs the same array check that buildResult uses, on a fresh read of the signatures.
     */
    public final boolean hasInvalidSignature(Context context) {
        return checkSignatureArray(getSignatures(context));
    }

    public final boolean isAdbEnabled(Context ctx) {
        // Only a stored value of exactly 1 counts. A missing setting reads as 0 and therefore as
        // false.
        return getAdbEnabledValue(ctx) == 1;
    }

    public final boolean isPackageNameTampered(Context context) {
        return verifyPackageName(context, context.getPackageName());
    }

    public final boolean checkPackageInstaller(Context context) {
        // A non-null return marks a problem, and the returned installer string is logged.
        String installerPackage = PackageVerification.verifyInstaller(context, signatureSource.getPackageNames());
        if (installerPackage != null) {
            log(StringDecoder.decodeHexString(""), installerPackage);
            return true;
        }
        return false;
    }

    public final boolean isPreApi26Debugging(Context context) {
        // Below API 26 the debug flag follows the ADB setting. From API 26 onward this always
        // returns false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O && isAdbEnabled(context);
    }

    /**
     * This is the API 28+ path. With several signers, allHashesKnown requires every current signer
     * to be known. Otherwise, containsKnownHash accepts the certificate history if any single
     * entry is known. For example, a history of [old, new] where only old is allowed still passes.
     */
    public final boolean checkSigningHistory(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = getPackageInfo(context, PackageManager.GET_SIGNING_CERTIFICATES);
        SigningInfo signingInfo = packageInfo.signingInfo;
        if (signingInfo.hasMultipleSigners()) {
            // with several signers every one of them has to be known
            Signature[] packageSignatures = signingInfo.getApkContentsSigners();
            // An absent or empty signer list is logged as an error and fails the check rather than
            // passing it.
            if (packageSignatures == null || packageSignatures.length == 0) {
                logError(StringDecoder.decodeHexString(""),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")));
                return false;
            }
            try {
                List<String> validHashes = toHashList(packageSignatures);
                if (!allHashesKnown(validHashes)) {
                    reportSignatures(packageSignatures, validHashes);
                    return false;
                } else {
                    return true;
                }
            } catch (HashException e) {
                logError(StringDecoder.decodeHexString(""),
                        e.getMessage());
                return false;
            }
        } else {
            // with key rotation one known certificate in the history is enough
            Signature[] packageSignatures = signingInfo.getSigningCertificateHistory();
            if (packageSignatures == null || packageSignatures.length == 0) {
                logError(StringDecoder.decodeHexString(""),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")));
                return false;
            }
            try {
                List<String> validHashes = toHashList(packageSignatures);
                if (!containsKnownHash(validHashes)) {
                    reportSignatures(packageSignatures, validHashes);
                    return false;
                } else {
                    return true;
                }
            } catch (HashException e) {
                logError(StringDecoder.decodeHexString(""),
                        e.getMessage());
                return false;
            }
        }
    }

    @SuppressWarnings("deprecation")
    public final boolean checkSignatures(Context context) throws PackageManager.NameNotFoundException {
        // Pre-API 28 path using the deprecated GET_SIGNATURES flag. Like the multiple-signer case,
        // every signature must be known.
        PackageInfo packageInfo = getPackageInfo(context, PackageManager.GET_SIGNATURES);
        Signature[] packageSignatures = packageInfo.signatures;
        if (packageSignatures == null || packageSignatures.length == 0) {
            logError(StringDecoder.decodeHexString(""),
                    StringDecoder.decodeHexString(StringDecoder.hexToBytes("")));
            return false;
        }
        try {
            List<String> validHashes = toHashList(packageSignatures);
            if (!allHashesKnown(validHashes)) {
                reportSignatures(packageSignatures, validHashes);
                return false;
            } else {
                return true;
            }
        } catch (HashException e) {
            logError(StringDecoder.decodeHexString(""),
                    e.getMessage());
            return false;
        }
    }

    /**
     * Returns on the first match. An empty list returns false.
     */
    public final boolean containsKnownHash(List<String> hashes) {
        for (String hash: hashes) {
            for (String validHash: signatureSource.getSignatureHashes()) {
                if (hash.equals(validHash)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void runChecks(Context context) {
        // The work happens inside the supplier passed to execute, so buildResult runs only when
        // execute invokes it.
        runChecks(execute(() -> buildResult(context)));
    }

    public final boolean verifyPackageName(Context context, String givenPackage) {
        // An empty allowed list makes every package name count as tampered.
        for (String validPackage: signatureSource.getPackageNames()) {
            if (validPackage.equals(givenPackage)) {
                return false;
            }
        }

        // The log records the context's own package name.
        log(StringDecoder.decodeHexString(""), context.getPackageName());
        return true;
    }

    public final boolean checkAppSignature(Context ctx) {
        // A non-null pair marks failure even when its first element is null. In that case nothing
        // is logged, but the method still returns true.
        Pair<String, String> pair = PackageVerification.verifyAppSignature(ctx, signatureSource.getSignatureHashes());
        if (pair != null) {
            if (pair.first != null) {
                log(StringDecoder.decodeHexString(""), pair.first);
            }
            return true;
        }
        return false;
    }

    /**
     * The API split is at P (28). A missing package yields false, so the result is never null on
     * these paths.
     */
    public final Boolean checkSigningInfo(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return checkSigningHistory(context);
            } else {
                return checkSignatures(context);
            }
        } catch (PackageManager.NameNotFoundException e) {
            logError(StringDecoder.decodeHexString(""),
                    e.getMessage());
            return false;
        }
    }

    public final boolean matchesKnownHash(Signature sign) throws HashException {
        String hash = hashSignature(sign);
        // The comparison calls validHash.equals, so a null hash from the source would throw.
        for (String validHash: signatureSource.getSignatureHashes()) {
            if (validHash.equals(hash)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public final Signature[] getPackageSignatures(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = getPackageInfo(context, PackageManager.GET_SIGNATURES);
        return packageInfo.signatures;
    }

    public final int getAdbEnabledValue(Context context) {
        // Returns 0 when the setting is absent.
        return Settings.Global.getInt(
                context.getContentResolver(),
                StringDecoder.decodeHexString(""), 0);
    }

    public final boolean isKnownSignature(Signature sign) {
        try {
            return matchesKnownHash(sign);
        } catch (HashException e) {
            log(StringDecoder.decodeHexString(""),
                    e.getMessage());
            return false;
        }
    }

    // true when the array is empty, has more than one entry or its only signature is unknown
    public final boolean checkSignatureArray(Signature[] signArray) {
        // There are three cases. No signatures returns true. One signature returns true only if it
        // is unknown. More than one returns true regardless of its hashes, so two allowed
        // signatures still count as invalid.
        if (signArray.length == 0) {
            log(StringDecoder.decodeHexString(""),
                    StringDecoder.decodeHexString(StringDecoder.hexToBytes("")));
            return true;
        } else if (signArray.length == 1) {
            if (!isKnownSignature(signArray[0])) {
                // Failures while logging the hash or the certificate are only logged. The result
                // stays true.
                try {
                    log(StringDecoder.decodeHexString(""),
                            hashSignature(signArray[0]));
                    logCertificate(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), toCertificate(signArray[0]));
                } catch (Exception e) {
                    log(StringDecoder.decodeHexString(""),
                            e.getMessage());
                }
                return true;
            } else {
                return false;
            }
        } else {
            log(StringDecoder.decodeHexString(""),
                    StringDecoder.decodeHexString(StringDecoder.hexToBytes("")));
            return true;
        }
    }

    /**
     * Keeps the input order, one hash per signature. One HashException discards the whole list.
     */
    public final List<String> toHashList(Signature[] signatures) throws HashException {
        List<String> validHashes = new ArrayList<>();
        for (Signature sign : signatures) {
            validHashes.add(hashSignature(sign));
        }
        return validHashes;
    }

    public final PackageInfo getPackageInfo(Context context, int flags) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        return packageManager.getPackageInfo(packageName, flags);
    }

    public final String hashSignature(Signature sign) throws HashException {
        byte[] rawCert = sign.toByteArray();
        // The digest algorithm comes from hashBytes, so every stored hash must be produced with
        // that same algorithm.
        byte[] digest = hashBytes(rawCert);
        // NO_WRAP leaves out line breaks, so the string can be compared directly with stored
        // hashes.
        String base64 = Base64.encodeToString(digest, Base64.NO_WRAP);
        // The digest is handed to MemoryRewrite only after encoding, so the returned string comes
        // from the unmodified bytes.
        MemoryRewrite.rewriteWithRandomness(digest);
        return base64;
    }

    public static byte[] hashBytes(byte[] input) throws HashException {
        try {
            // A new MessageDigest on each call, so no digest state is shared between calls.
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decodeHexString(""));
            return digest.digest(input);
        } catch (NoSuchAlgorithmException exception) {
            // An unavailable algorithm is rethrown as HashException with ERROR_CODE_8884 and the
            // original exception kept as its cause.
            throw new HashException(HashException.ERROR_CODE_8884,
                    StringDecoder.decodeHexString(""), exception);
        }
    }

    /**
     * Every given hash must appear in the allowed list. For example, [a, b] against allowed [a]
     * fails on b. An empty list returns true, but the callers above reject empty signature arrays
     * before they get here.
     */
    public final boolean allHashesKnown(List<String> givenHashes) {
        for (String givenHash : givenHashes) {
            boolean isKnown = false;
            for (String knownHash : signatureSource.getSignatureHashes()) {
                if (givenHash.equals(knownHash)) {
                    isKnown = true;
                    break;
                }
            }

            if (!isKnown) {
                return false;
            }
        }
        return true;
    }

    public final void reportSignatures(Signature[] signatures, List<String> hashes) {
        try {
            // The hashes are logged before any certificate is parsed, so they still appear if
            // parsing fails.
            logHashes(StringDecoder.decodeHexString(""), hashes);
            List<X509Certificate> certificates = new ArrayList<>();
            for (Signature singleSignature : signatures) {
                certificates.add(toCertificate(singleSignature));
            }
            // The certificate log happens only after every signature has parsed. One failure skips
            // it and logs the error instead.
            logCertificates(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), certificates);
        } catch (Exception e) {
            logError(StringDecoder.decodeHexString(""), e.getMessage());
        }
    }

    @Override
    public boolean isOptional() {
        // Always true. What the base class does with this depends on AbstractFlagCheck.
        return true;
    }
}
