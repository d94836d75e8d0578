/*
 * Thin static wrappers around android.util.Log, one per level, plus a helper that logs an
 * exception's simple class name at debug level and prints its stack trace.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.decodeHexString;

import android.util.Log;

public class LogUtils {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logException(Exception e) {
        // Only the simple class name reaches Log.d, without the message. The full trace goes to
        // standard error through printStackTrace.
        Log.d(decodeHexString(""), e.getClass().getSimpleName());
        e.printStackTrace();
    }
}
