package com.zallador.talsec.security;

public final class SecurityConstants {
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
    public static final String[] ROOT_PATHS;
    public static final String[] SU_PATHS;
    public static final String[] BUSYBOX_PATHS;
    public static final String[] DANGEROUS_APPS;
    public static final String[] MAGISK_PATHS;
    public static final String[] HOOK_LIBRARIES;
    public static final String[] EMULATOR_FILES;
    public static final NamedValues[] CHECK_ENTRIES;
    public static final String[] EXTRA_PATHS;

    static {
        DEFAULT = StringDecoder.decodeHexString("");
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
        ROOT_PATHS = new String[]{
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
        SU_PATHS = new String[]{
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
        };
        BUSYBOX_PATHS = new String[]{
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
        };
        DANGEROUS_APPS = new String[]{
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
        MAGISK_PATHS = new String[]{
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
        };
        HOOK_LIBRARIES = new String[]{
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
        };
        EMULATOR_FILES = new String[]{
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
        };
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
        EXTRA_PATHS = new String[]{
                StringDecoder.decodeHexString(StringDecoder.hexToBytes("")),
                StringDecoder.decodeHexString(StringDecoder.hexToBytes(""))
        };
    }
}
