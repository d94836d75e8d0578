/*
 * Copies one bundled asset into the app's private files directory while hashing its bytes, and
 * keeps the absolute path of the copy only when the Base64 form of that digest equals an expected
 * string. The constructor runs extractAsset once and stores its result in extractedPath, which
 * getPath returns. copyAndDigest streams the data, so the copy and the hash come from the same
 * single pass over the asset.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AssetExtractor {

    public static final String FILE_NAME = StringDecoder.decodeHexString("");
    public static final String ASSET_PATH = StringDecoder.xorDecode(
            StringDecoder.hexToBytes(""));
    public static final String EXPECTED_HASH = StringDecoder.xorDecode(
            StringDecoder.hexToBytes(""));

    /**
     * Null whenever extraction threw, the old file could not be deleted, or the digest did not
     * match, so callers of getPath must handle null.
     */
    public final String extractedPath;

    public AssetExtractor(final Context context) {
        String path;

        // Exceptions are swallowed here so that building the object never fails; failure shows
        // only as a null path.
        try {
            path = extractAsset(context);
        } catch (Exception e) {
            path = null;
        }

        extractedPath = path;
    }

    public final String extractAsset(final Context context) {
        final File outputFile = new File(context.getFilesDir(), StringDecoder.decodeHexString(""));

        // An existing file is removed first so that an earlier copy is never reported as this
        // run's result; if that deletion fails, the method gives up and returns null.
        if (outputFile.exists()) {
            if (!outputFile.delete()) {
                return null;
            }
        }

        try (
                final InputStream inputStream = context.getAssets().open(StringDecoder.xorDecode(
                        StringDecoder.hexToBytes("")))
        ) {
            try (final OutputStream outputStream = new FileOutputStream(outputFile)) {
                final byte[] buffer = copyAndDigest(inputStream, outputStream);
                // NO_WRAP gives a single-line Base64 string with no trailing newline, so it can be
                // compared directly with the expected value.
                final String hashBase64 = Base64.encodeToString(buffer, Base64.NO_WRAP);

                if (StringDecoder.xorDecode(
                        StringDecoder.hexToBytes(""))
                        .equals(hashBase64)) {
                    outputStream.flush();
                    return outputFile.getAbsolutePath();
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    public final byte[] copyAndDigest(
            final InputStream inputStream,
            final OutputStream outputStream
    ) throws IOException, NoSuchAlgorithmException {
        final MessageDigest digest = MessageDigest.getInstance(StringDecoder.decodeHexString(""));
        final byte[] buffer = new byte[8192];
        int read;

        // Each chunk is written and then fed to the digest, so the hash covers exactly the bytes
        // copied, at most 8192 per read.
        while ((read = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, read);
            digest.update(buffer, 0, read);
        }

        return digest.digest();
    }

    public String getPath() {
        return extractedPath;
    }
}
