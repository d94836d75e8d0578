/*
 * Two more flag ids for CheckConfig, stored under their constant names.
 */
package com.zallador.talsec.security;

/**
 * The status flags of the threat and system checks in {@link CheckConfig}
 */
public final class SecurityState {

    public enum CheckIds {
        THREAT_CHECK, SYSTEM_CHECK
    }
}
