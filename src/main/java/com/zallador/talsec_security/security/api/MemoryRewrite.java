/*
 * Fills a byte array in place with random bytes so its earlier contents no longer sit in that
 * array.
 */
package com.zallador.talsec_security.security.api;

import java.security.SecureRandom;

/**
 * Wipes sensitive bytes from memory
 */
public final class MemoryRewrite {

    /**
     * Overwrites the bytes with random ones
     */
    public static void rewriteWithRandomness(byte[] bytes) {
        new SecureRandom().nextBytes(bytes);
    }
}
