/*
 * Holds a fixed table of text constants that are not written in the source as plain literals. Each
 * value is produced at class initialization by running hex text through StringDecoder, either
 * directly with decodeHexString or first through hexToBytes and then decodeHexString. The static
 * initializers run in textual order the first time any member of the class is touched, so reading
 * one constant decodes every entry of every array at once. Because every value comes from a method
 * call, none of them is a compile-time constant, so the compiler does not copy them into the
 * classes that read them.
 */
package com.zallador.talsec.security;

/**
 * Declared final with only static members. If any decode call throws during initialization, the
 * JVM raises ExceptionInInitializerError, and later uses of the class fail with
 * NoClassDefFoundError.
 */
public final class EncodedStringTable {

    /**
     * Unlike every other entry here, this one passes the hex text straight to the String-taking
     * decodeHexString overload instead of converting it with hexToBytes first. Switching between
     * the two forms means calling a different overload, so keep the argument type matched to the
     * call.
     */
    public static final String STRING_A = StringDecoder.decodeHexString("");
    /**
     * STRING_B through STRING_F use the two-step form: hexToBytes turns the hex text into a byte
     * array, and decodeHexString turns those bytes into the stored String.
     */
    public static final String STRING_B = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
    public static final String STRING_C = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
    public static final String STRING_D = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
    public static final String STRING_E = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
    public static final String STRING_F = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
    /**
     * Three entries, decoded in the order written into a new array. Final fixes only the array
     * reference, so the elements themselves stay assignable through this public field.
     */
    public static final String[] COMMAND_DIRS = new String[] {
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
    };
    /**
     * Three entries, decoded the same two-step way; each index matches the position written here.
     */
    public static final String[] PATH_PREFIXES = new String[] {
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
    };
    /**
     * Six entries built like the others. Adding an entry means adding one more two-step decode
     * call inside the braces, and the array length follows from the count.
     */
    public static final String[] PROTECTED_PATHS = new String[] {
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
            StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
    };
    /**
     * Sixteen entries. Each decode call runs once, during class initialization, and every reader
     * afterwards shares the same resulting Strings.
     */
    public static final String[] KNOWN_FILES = new String[] {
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
    /**
     * Twelve entries, built with the same hexToBytes then decodeHexString chain.
     */
    public static final String[] ROOT_SIGNATURES = new String[] {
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
    /**
     * The largest array in the table. Because every element is decoded eagerly, its size adds
     * directly to the cost of first touching the class.
     */
    public static final String[] ROOT_PATHS = new String[] {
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

    /**
     * Has no entries, so its length is zero and any loop over it does nothing; unlike the other
     * fields it needs no decoding at initialization.
     */
    public static final String[] STRICT_SIGNATURES = new String[] {
    };
}
