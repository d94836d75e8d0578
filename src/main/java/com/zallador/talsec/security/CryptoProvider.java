package com.zallador.talsec.security;

import java.security.Key;

public interface CryptoProvider {

    void init2() throws TalsecSecurityException;

    void release() throws TalsecSecurityException;

    Key getKey() throws TalsecSecurityException;

    boolean isReady() throws TalsecSecurityException;

    boolean isSupported() throws TalsecSecurityException;

}
