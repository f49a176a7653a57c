package com.lordara.core.ocsp.api;

/** Raised by OCSPRequestApi. */
public class OCSPRequestApiIllegalFormatException extends Exception {

    public OCSPRequestApiIllegalFormatException(String msg) {
        super(msg);
    }
}
