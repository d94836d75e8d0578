/*
 * Key-value storage built on PreferenceStorage that writes every entry under a Base64 digest of
 * its key rather than the key itself. Reads try the hashed key first and fall back to the plain
 * key, so entries stored under a plain key are still found. The context-only constructor also
 * deletes a file under the preferences storage directory and removes one hashed key; the
 * three-argument constructor skips that cleanup. containsKey is defined through getValue.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import kotlin.text.Charsets;

public class HashedStorage extends PreferenceStorage {

    public static final String STORAGE_NAME = StringDecoder.decodeHexString("");

    public static final String STORAGE_KEY = StringDecoder.xorDecode(
            StringDecoder.hexToBytes(""));

    /**
     * Key list that the context-only constructor passes to PreferenceStorage together with the
     * file name.
     */
    public static final String[] KEYS = new String[]{
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(
                    StringDecoder.hexToBytes(""))
    };

    public HashedStorage(final Context context) {
        super(context, StringDecoder.decodeHexString(""), KEYS);
        deleteOldFile(context);
        // The key is hashed before removal because removeKey does not hash its argument, while
        // putValue only ever stores hashed keys.
        removeKey(hashBase64(StringDecoder.decodeHexString("")));
    }

    public HashedStorage(
            final Context context,
            final String fileName,
            final String[] keys
    ) {
        super(context, fileName, keys);
    }

    /**
     * Hashes the {@code value}
     *
     * @param value string to be hashed
     * @return base64 encoded hash of the value, or the value itself if hashing fails
     */
    public static String hashBase64(String value) {
        // Falling back to the raw value on any failure means that without the digest algorithm,
        // keys are stored in plain form; getValue's plain-key fallback still finds them. NO_WRAP
        // keeps each derived key on one line, so the same input always maps to the same key
        // string.
        try {
            final MessageDigest digest =
                    MessageDigest.getInstance(StringDecoder.decodeHexString(""));
            final byte[] hash = digest.digest(value.getBytes(Charsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception ignored) {
            return value;
        }
    }

    public final void deleteOldFile(Context context) {
        try {
            // The path is the app data directory (the parent of the files directory) plus
            // STORAGE_DIR and two decoded name parts.
            File file = new File(context.getFilesDir().getParent() + PreferenceStorage.STORAGE_DIR
                    + StringDecoder.decodeHexString("")
                    + StringDecoder.decodeHexString(""));

            if (file.exists()) {
                // Files.delete needs API 26; older versions use File.delete, which signals failure
                // by its return value instead of throwing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Files.delete(file.toPath());
                } else {
                    final boolean deleted = file.delete();

                    if (!deleted) {
                        new TalsecSecurityException(TalsecSecurityException.ERROR_CODE_7774,
                                StringDecoder.decodeHexString(""));
                    }
                }
            }
        } catch (Exception e) {
            new TalsecSecurityException(TalsecSecurityException.ERROR_CODE_7774,
                    StringDecoder.decodeHexString(""), e);
        }
    }

    /**
     * Unlike getValue and putValue, this does not hash the key, so callers must pass the hashed
     * form, as the constructor does with hashBase64.
     */
    @Override
    public void removeKey(String key) {
        super.removeKey(key);
    }

    @Override
    public String getValue(String key) {
        // Example: getValue(k) first looks up hashBase64(k), and only if that is absent looks up k
        // itself, so the hashed entry wins when both exist.
        String hashedKey = hashBase64(key);

        if (prefs.contains(hashedKey)) {
            return super.getValue(hashedKey);
        } else {
            return super.getValue(key);
        }
    }

    @Override
    public void putValue(String key, String value) {
        // Only the hashed form is written; an older plain-key entry for the same key stays in
        // place, but getValue prefers the hashed one afterwards.
        super.putValue(hashBase64(key), value);
    }

    @Override
    public boolean containsKey(String key) {
        // Goes through getValue, so both hashed and plain keys count, and any key for which the
        // superclass returns null counts as missing.
        return getValue(key) != null;
    }

    @Override
    public void clearAll() {
        super.clearAll();
    }
}
