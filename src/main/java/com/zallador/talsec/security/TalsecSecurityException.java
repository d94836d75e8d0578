/*
 * Subtype of TalsecException thrown by the CryptoProvider operations. It adds ten code constants
 * from -7772 to -7781. Both constructors pass the code, message and optional cause straight to the
 * parent.
 */
package com.zallador.talsec.security;

public class TalsecSecurityException extends TalsecException {

    public static final int ERROR_CODE_7772 = -7772;
    public static final int ERROR_CODE_7773 = -7773;
    public static final int ERROR_CODE_7774 = -7774;
    public static final int ERROR_CODE_7775 = -7775;
    public static final int ERROR_CODE_7776 = -7776;
    public static final int ERROR_CODE_7777 = -7777;
    public static final int ERROR_CODE_7778 = -7778;
    public static final int ERROR_CODE_7779 = -7779;
    public static final int ERROR_CODE_7780 = -7780;
    public static final int ERROR_CODE_7781 = -7781;

    public TalsecSecurityException(int errorCode, String message) {
        super(errorCode, message);
    }

    public TalsecSecurityException(int errorCode, String message, Throwable exception) {
        super(errorCode, message, exception);
    }

}
