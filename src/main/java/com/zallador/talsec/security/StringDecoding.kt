/*
 * Each function passes its argument to StringDecoder unchanged and returns its result, so any
 * behaviour or exception comes from there.
 */
package com.zallador.talsec.security

// The string helpers of StringDecoder under the names the Kotlin files call

fun decodeHexString(value: String): String = StringDecoder.decodeHexString(value)

fun xorDecode(encoded: ByteArray): String = StringDecoder.xorDecode(encoded)

fun hexToBytes(value: String): ByteArray = StringDecoder.hexToBytes(value)
