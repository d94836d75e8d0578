/*
 * Checked exception that carries an integer error code with its message and an optional cause; two
 * negative codes are predefined as constants.
 */
package com.zallador.talsec.security;

public class TalsecException extends Exception {
    public static final int ERROR_CODE_4441 = -4441;
    public static final int ERROR_CODE_4443 = -4443;

    public final int errorCode;

    public TalsecException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public TalsecException(int errorCode, String message, Throwable exception) {
        super(message, exception);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
