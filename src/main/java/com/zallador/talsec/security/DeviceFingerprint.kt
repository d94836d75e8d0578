/*
 * Gathers three device identifiers once and exposes them through DeviceIdProvider; id is simply
 * the first, the Android id.
 */
package com.zallador.talsec.security

import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * The identifiers of the device
 */
interface DeviceIdProvider {
    /**
     * Each value may be null; the settings lookup behind primary can return null.
     */
    val primary: String?
    val secondary: String?
    val tertiary: String?

    /** The identity the device is bound by */
    val id: String?
}

/**
 * The device's Android id, build fingerprint and board
 */
class DeviceFingerprint(
    override val primary: String?,
    override val secondary: String?,
    override val tertiary: String?
) : DeviceIdProvider {

    override val id: String?
        get() = primary

    companion object {
        /**
         * Values are read once, at this call, and kept; a later change on the device is not seen
         * by an existing instance.
         */
        fun getInstance(context: Context): DeviceIdProvider = DeviceFingerprint(
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
            Build.FINGERPRINT,
            Build.BOARD
        )
    }
}
