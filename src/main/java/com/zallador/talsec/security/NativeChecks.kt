/*
 * Exposes three native Boolean results as static properties; each getter calls into Natives on
 * every read, with nothing cached.
 */
package com.zallador.talsec.security

import com.zallador.talsec_security.security.Natives

object NativeChecks {

    @JvmStatic
    val isNativeFlagA: Boolean
        get() = Natives.a.c()

    @JvmStatic
    val isNativeFlagB: Boolean
        get() = Natives.a.j()

    @JvmStatic
    val isNativeFlagC: Boolean
        get() = Natives.a.k()
}
