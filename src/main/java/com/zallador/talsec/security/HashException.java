package com.zallador.talsec.security;

public class HashException extends TalsecException {

    public static final int ERROR_CODE_8881 = -8881;
    public static final int ERROR_CODE_8882 = -8882;
    public static final int ERROR_CODE_8883 = -8883;
    public static final int ERROR_CODE_8884 = -8884;
    public static final int ERROR_CODE_8885 = -8885;
    public static final int ERROR_CODE_8886 = -8886;
    public static final int ERROR_CODE_8887 = -8887;

    /**
     * Creates instance of HashException
     * 
     * @param errorCode int errorCode 
     * @param errorMessage String errorMessage
     */
    public HashException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    /**
     * Creates instance of HashException
     * 
     * @param errorCode int errorCode
     * @param message String message
     * @param cause Throwable cause
     */
    public HashException(int errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
