/*
 * Turns hex text into bytes and XORs them with a shared key to produce strings; the remaining
 * methods are aliases for these two steps.
 */
package com.zallador.talsec.security;

public class StringDecoder {

    /**
     * Shared by every xor call, so changing it affects every string decoded afterwards.
     */
    public static byte[] xorKey = new byte[]{};

    // XORs the bytes with the repeating key and returns them as a string.
    public static String xor(byte[] encoded) {
        byte[] result = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            // Byte i uses key byte i % key length; with a 3-byte key, input byte 4 is combined
            // with key byte 1.
            result[i] = (byte) (encoded[i] ^ xorKey[i % xorKey.length]);
        }
        // The String constructor used here decodes with the platform default charset.
        return new String(result);
    }

    public static byte[] hexToBytes(String s) {
        // Each pair of hex digits becomes one byte; for example "1f" gives (1 << 4) + 15 = 31. An
        // odd-length string throws on the final charAt(i + 1).
        byte[] data = new byte[s.length() / 2];
        for (int i = 0; i < s.length(); i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public static String hexToString(String value){
        return xor(hexToBytes(value));
    }

    public static String decodeHexString(String value) {
        return hexToString(value);
    }

    public static String decodeHexString(byte[] encoded) {
        return xor(encoded);
    }

    public static String xorDecode(byte[] encoded) {
        return xor(encoded);
    }

}
