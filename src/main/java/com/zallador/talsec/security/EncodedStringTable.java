package com.zallador.talsec.security;

public final class EncodedStringTable {

    public static final String STRING_A = StringDecoder.decodeHexString("");
    public static final String STRING_B = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
    public static final String STRING_C = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
    public static final String STRING_D = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
    public static final String STRING_E = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
    public static final String STRING_F = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
    public static final String[] STRINGS_G = new String[] {
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
    };
    public static final String[] STRINGS_H = new String[] {
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
    };
    public static final String[] STRINGS_I = new String[] {
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
    };
    public static final String[] STRINGS_J = new String[] {
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
    };
    public static final String[] STRINGS_K = new String[] {
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
    };
    public static final String[] STRINGS_L = new String[] {
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
    };

    public static final String[] STRINGS_M = new String[] {
    };
}
