package com.zallador.talsec.security;

import android.content.Context;
import android.util.Base64;

import java.util.UUID;

/**
 * Stores the install ID in preferences, creating a random one on first use
 */
public final class InstallStorage extends HashedStorage {

    public static final String KEY_INSTALL_ID = StringDecoder.decodeHexString("");

    public static final String KEY_BYTES = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public final String installId;
    public final AssetExtractor assetExtractor;

    public InstallStorage(Context ctx) {
        super(ctx);
        if (!containsKey(StringDecoder.decodeHexString(""))) {
            installId = UUID.randomUUID().toString();
            putValue(StringDecoder.decodeHexString(""), installId);
        }
        else {
           installId = getValue(StringDecoder.decodeHexString(""));
        }
        assetExtractor = new AssetExtractor(ctx);
    }

    public void saveBytes(byte[] bytes) {
        String toBeSaved = Base64.encodeToString(bytes, Base64.NO_WRAP);
        putValue(StringDecoder.decodeHexString(""), toBeSaved);
    }

    /**
     * Gets the current file path from {@link AssetExtractor}
     * 
     * @return path String file path
     */
    public String getAssetPath(){
        return assetExtractor.getPath();
    }


    public byte[] loadBytes() {
        if (!containsKey(StringDecoder.decodeHexString(""))) {
            return new byte[2];
        } else {
            String bytesBase64 = getValue(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
            return Base64.decode(bytesBase64, Base64.NO_WRAP);
        }
    }

    /**
     * This is a getter method for the install ID 
     * 
     * @return The value of the install ID as a String
     */
    public String getInstallId(){
        return installId;
    }
}
