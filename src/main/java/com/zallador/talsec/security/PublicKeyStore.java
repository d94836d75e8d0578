/*
 * Stores a device identity and a Base64 (NO_WRAP) public key in a HashedStorage created from the
 * context, and rebuilds the key from its X.509 encoding on load. Each getter checks containsKey
 * first and returns null when nothing is stored.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.hexToBytes;
import static com.zallador.talsec.security.StringDecoder.hexToString;
import static com.zallador.talsec.security.StringDecoder.xor;

import android.content.Context;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class PublicKeyStore {

    public final static String LABEL = hexToString("");
    public final static String DETAIL_LABEL = xor(hexToBytes(""));
    public final HashedStorage storage;

    public PublicKeyStore(Context context) {
        storage = new HashedStorage(context);
    }

    public boolean hasStoredIdentity() {
        return storage.containsKey(hexToString(""));
    }

    public String getStoredIdentity() {
        if (!storage.containsKey(hexToString(""))) return null;
        return storage.getValue(xor(hexToBytes("")));
    }

    public PublicKey loadPublicKey() {
        if (!storage.containsKey(hexToString(""))) return null;

        String encodedKey = storage.getValue(xor(hexToBytes("")));
        // Decoding uses the same NO_WRAP flag that storePublicKey writes with.
        byte[] keyBytes = Base64.decode(encodedKey, Base64.NO_WRAP);

        try {
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(xor(hexToBytes("")));
            return keyFactory.generatePublic(spec);
        } catch (Exception ex) {
            return null;
        }
    }

    public void storeIdentity(String identity) {
        storage.putValue(hexToString(""), identity);
    }

    public void storePublicKey(PublicKey publicKey) {
        // getEncoded on a public key gives its standard X.509 form, which is the format
        // loadPublicKey parses back with X509EncodedKeySpec.
        String encodedKey = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
        storage.putValue(hexToString(""), encodedKey);
    }


}
