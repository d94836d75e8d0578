/*
 * Holds build-time constants: feature switches, unset optional integer slots, numbered modes from
 * 0 to 3, the package name, build type, tier, a framework name and version, and a debug flag. The
 * boolean, int and String fields are compile-time constants, so javac copies their values into
 * callers, and changing one needs those callers to be rebuilt. The Integer fields are not
 * constants and are read at run time.
 */
package com.zallador.talsec.security;

public final class SdkConfig {
    public static final boolean ENABLE_EMULATOR_CHECK = true;
    public static final boolean ENABLE_HOOK_CHECK = true;
    public static final boolean ENABLE_OPTION_M = false;
    public static final boolean ENABLE_OPTION_N = false;
    public static final boolean ENABLE_ROOT_CHECK = true;
    /**
     * Null means no value; unboxing any of these Integer fields into an int would throw a
     * NullPointerException.
     */
    public static final Integer OPTIONAL_VALUE_Q = null;
    public static final Integer OPTIONAL_VALUE_R = null;
    public static final Integer OPTIONAL_VALUE_S = null;
    public static final Integer OPTIONAL_VALUE_T = null;
    public static final Integer OPTIONAL_VALUE_U = null;
    public static final Integer OPTIONAL_VALUE_V = null;
    public static final Integer OPTIONAL_VALUE_W = null;
    public static final Integer OPTIONAL_VALUE_X = null;
    public static final Integer OPTIONAL_VALUE_Y = null;
    public static final Integer OPTIONAL_VALUE_Z = null;
    public static final String PACKAGE_NAME = "com.zallador.talsec_security";
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_ZERO = 0;
    public static final int MODE_THREE = 3;
    public static final String BUILD_TYPE = "release";
    public static final String TIER = "basic";
    /**
     * This is the four-character text "null", not a Java null reference.
     */
    public static final String NONE_VALUE = "null";
    public static final String FRAMEWORK_NAME = "React Native";
    public static final String FRAMEWORK_VERSION = "12.0.0";
    public static final boolean DEBUG = false;
}
