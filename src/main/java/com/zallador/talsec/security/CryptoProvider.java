/*
 * Contract for creating, deleting, fetching and testing for a key, and for telling whether it sits
 * in secure hardware; each call may throw TalsecSecurityException.
 */
package com.zallador.talsec.security;

import java.security.Key;

public interface CryptoProvider {

    void deleteKey() throws TalsecSecurityException;

    void createKey() throws TalsecSecurityException;

    Key getKey() throws TalsecSecurityException;

    boolean isInsideSecureHardware() throws TalsecSecurityException;

    boolean hasKey() throws TalsecSecurityException;

}
