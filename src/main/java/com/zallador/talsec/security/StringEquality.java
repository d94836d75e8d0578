/*
 * Tests whether a string equals the XOR-decoded form of a hex input.
 */
package com.zallador.talsec.security;

public final class StringEquality {

    /**
     * Throws NullPointerException when secondString is null.
     */
    public static boolean equalsDecoded(String input, String secondString){
        return secondString.equals(StringDecoder.xorDecode(StringDecoder.hexToBytes(input)));
    }
}
