// Stand-in for the Delfino certificate-store SDK (outside code, not served): an error with its Delfino error code.
package com.bradezo.delfino.android;

import com.bradezo.delfino.android.constants.WErrorCode;

public class WCryptoException extends Exception {
    private static final long serialVersionUID = 1L;
    private final WErrorCode errorCode;

    public WCryptoException(String message, WErrorCode errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public WCryptoException(Throwable cause, WErrorCode errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public WErrorCode getErrorCode() {
        return errorCode;
    }
}
