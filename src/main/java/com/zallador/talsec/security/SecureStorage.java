/*
 * Wraps a PreferenceStorage opened under a decoded store name with a fixed set of default keys,
 * and exposes a single entry through get, put and clear methods. getValue returns null whenever
 * its key is absent, so callers must handle a missing value.
 */
package com.zallador.talsec.security;

import android.content.Context;

public class SecureStorage extends PreferenceStorage {
    /**
     * Built once when the class is initialised and passed to the superclass constructor. As a
     * public array its elements can still be replaced by other code.
     */
    public static final String[] defaultKeys = {StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes(""))};
    public static final String KEY_PREFIX = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_STORE = StringDecoder.decodeHexString("");

    /**
     * The store name is decoded at each construction, not read from KEY_STORE.
     */
    public SecureStorage(Context context) {
        super(context, StringDecoder.decodeHexString(""), defaultKeys);
    }

    /**
     * First tests containsKey with one decoded name, then reads through the inherited
     * getValue(String) with a second decoded name. It returns null when the key is absent.
     */
    public String getValue() {
        if (containsKey(StringDecoder.decodeHexString(""))) {
            return getValue(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
        return null;
    }

    /**
     * Removes only this one key; the other keys in the store are left as they are.
     */
    public void clearValues() {
        removeKey(StringDecoder.decodeHexString(""));
    }

    /**
     * Uses a decoded fixed key, so it always overwrites the same entry.
     */
    public void putValue(String str) {
        putValue(StringDecoder.decodeHexString(""), str);
    }
}
