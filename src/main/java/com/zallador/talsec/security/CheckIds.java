/*
 * Names of the flags CheckConfig stores, each saved under the constant's name.
 */
package com.zallador.talsec.security;

/**
 * The flags of {@link CheckConfig}
 */
public final class CheckIds {

    public enum Key {
        SETTINGS_STATUS, RUNNER_RESULT, FLAG_CHECK, TASK_STATUS, TASK_OPTIONAL_STATUS
    }

    public enum Flag {
        ENABLED, FLAG_CHECK_PRIMARY, FLAG_CHECK_SECONDARY
    }
}
