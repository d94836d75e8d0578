/*
 * Static pass-throughs to Natives for strings, ints, a readiness flag and a package check; the
 * properties re-query native code on every read.
 */
package com.zallador.talsec.security

import com.zallador.talsec_security.security.Natives

object NativeQueries {

    // STRINGS

    @JvmStatic
    val nativeStrings: Array<String?> get() = Natives.a.d()

    // INTS

    @JvmStatic
    val nativeInts: IntArray get() = Natives.a.h()

    @JvmStatic
    val isNativeReady: Boolean get() = Natives.a.i()

    @JvmStatic
    fun checkPackages(apks: Array<String?>): Boolean = Natives.a.a(apks)
}
