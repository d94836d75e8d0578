/*
 * Keeps a single string value in a HashedStorage built from the context; store, load and clear
 * each decode their key argument at call time instead of reading KEY.
 */
package com.zallador.talsec.security;

import android.content.Context;

public class PersistentStore {
    public final HashedStorage storage;
    public static final String KEY = StringDecoder.decodeHexString("");

    public PersistentStore(Context context) {
        this.storage = new HashedStorage(context);
    }

    public void store(String value) {
        // Null is ignored, so store(null) keeps any earlier value; only clear removes it.
        if (value != null) {
            storage.putValue(StringDecoder.decodeHexString(""), value);
        }
    }

    public void clear() {
        storage.removeKey(StringDecoder.decodeHexString(""));
    }

    public String load() {
        return storage.getValue(StringDecoder.decodeHexString(""));
    }
}
