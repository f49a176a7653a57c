package com.lordara.core.ocsp.api;

/** Raised by OCSPRequestApi. */
public class OCSPRequestApiSystemException extends Exception {

    public OCSPRequestApiSystemException(String msg) {
        super(msg);
    }
}
