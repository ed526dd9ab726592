// Stand-in for the Vungle SDK error type: a plain exception with a code.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int VUNGLE_NOT_INTIALIZED = 9;
    public static final int NO_SERVE = 1;
    public static final int AD_UNABLE_TO_PLAY = 10;
    public static final int INVALID_APP_ID = 2;

    private final int code;

    public VungleException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
