/*
 * Holds the values and value lists that the security checks compare against, each produced exactly
 * once by passing a literal through StringDecoder when the class is first initialized. The static
 * block assigns every field in declaration order: the scalar strings first, then the seven
 * SUSPICIOUS_ arrays, then CHECK_ENTRIES, which pairs a name with a value array, and finally
 * EXTRA_PATHS. Nothing is computed lazily. If StringDecoder throws here, the first access raises
 * ExceptionInInitializerError, and every later access to the class fails.
 */
package com.zallador.talsec.security;

public final class SecurityConstants {
    /**
     * Each scalar is assigned once in the static block, so every read returns the same String
     * instance for the life of the class loader.
     */
    public static final String DEFAULT;
    public static final String TAG;
    public static final String PREFIX;
    public static final String SUFFIX;
    public static final String SEPARATOR;
    public static final String KEY;
    public static final String ALGORITHM;
    public static final String HEADER;
    public static final String FOOTER;
    public static final String ENCODING;
    public static final String CHARSET;
    /**
     * These array fields are final only as references. Their elements can still be written by any
     * code that reads the field, and every check that reads the array afterwards would see the
     * change.
     */
    public static final String[] SUSPICIOUS_PRODUCTS;
    public static final String[] SUSPICIOUS_DEVICES;
    public static final String[] SUSPICIOUS_BRANDS;
    public static final String[] SUSPICIOUS_MANUFACTURERS;
    public static final String[] SUSPICIOUS_MODELS;
    public static final String[] SUSPICIOUS_HARDWARE;
    public static final String[] SUSPICIOUS_FINGERPRINTS;
    /**
     * Each entry pairs a decoded name with an array of decoded values. Some entries carry null
     * instead of an array, so any code that walks the values must handle null.
     */
    public static final NamedValues[] CHECK_ENTRIES;
    public static final String[] EXTRA_PATHS;

    static {
        // Unlike the fields below, DEFAULT passes its argument straight to decodeHexString without
        // hexToBytes. The two forms take different argument types, so changing one call means
        // choosing the matching overload.
        DEFAULT = StringDecoder.decodeHexString("");
        // From here on every value first goes through hexToBytes and then through the
        // decodeHexString form that accepts its result.
        TAG = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
        PREFIX = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
        SUFFIX = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
        SEPARATOR = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
        KEY = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
        ALGORITHM = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
        HEADER = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
        FOOTER = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
        ENCODING = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
        CHARSET = StringDecoder.decodeHexString(StringDecoder.hexToBytes(""));
        // Ten elements. Code that indexes into this array depends on this order and count.
        SUSPICIOUS_PRODUCTS = new String[]{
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
        // Five elements.
        SUSPICIOUS_DEVICES = new String[]{
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
        };
        // Eight elements. The trailing comma after the last one is legal in a Java array
        // initializer and does not add an element.
        SUSPICIOUS_BRANDS = new String[]{
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
        };
        // Nine elements. As above, the trailing comma adds no extra entry.
        SUSPICIOUS_MANUFACTURERS = new String[]{
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
        };
        // Seven elements, with a trailing comma that adds nothing.
        SUSPICIOUS_MODELS = new String[]{
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
        };
        // Seven elements, even though only six lines are shown, because one line holds two of
        // them.
        SUSPICIOUS_HARDWARE = new String[]{
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
        };
        // Four elements, with a trailing comma that adds nothing.
        SUSPICIOUS_FINGERPRINTS = new String[]{
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
        };
        // Eighteen entries. The first thirteen carry value arrays of sizes 1, 1, 1, 1, 1, 1, 3, 2,
        // 4, 3, 1, 4 and 5 in that order. The last five carry null in place of an array. Positions
        // are fixed by this listing, so inserting an entry shifts every later index.
        CHECK_ENTRIES = new NamedValues[]{
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), new String[]{
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
                }),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), new String[]{
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
                }),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), new String[]{
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
                }),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), new String[]{
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
                }),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), new String[]{
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
                }),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), new String[]{
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
                }),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), new String[]{
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
                }),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), new String[]{
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
                }),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), new String[]{
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
                }),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), new String[]{
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
                }),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), new String[]{
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
                }),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), new String[]{
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
                }),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), new String[]{
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                        StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
                }),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), null),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), null),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), null),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), null),
                new NamedValues(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), null)
        };
        // Two elements. This is the last assignment in the block, so it runs only if every earlier
        // decode succeeded.
        EXTRA_PATHS = new String[]{
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
        };
    }
}
