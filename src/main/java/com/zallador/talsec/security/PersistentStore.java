package com.zallador.talsec.security;

import android.content.Context;

public class PersistentStore {
    public final HashedStorage storage;
    public static final String KEY = StringDecoder.decodeHexString("");

    public PersistentStore(Context context) {
        this.storage = new HashedStorage(context);
    }

    public void store(String value) {
        if (value != null) {
            storage.putItem(StringDecoder.decodeHexString(""), value);
        }
    }

    public void clear() {
        storage.removeItem(StringDecoder.decodeHexString(""));
    }

    public String load() {
        return storage.getItem(StringDecoder.decodeHexString(""));
    }
}
