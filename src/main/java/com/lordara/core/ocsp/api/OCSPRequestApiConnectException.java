package com.lordara.core.ocsp.api;

/** Raised by OCSPRequestApi. */
public class OCSPRequestApiConnectException extends Exception {

    public OCSPRequestApiConnectException(String msg) {
        super(msg);
    }
}
