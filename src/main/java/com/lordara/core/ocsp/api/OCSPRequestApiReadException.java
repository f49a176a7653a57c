package com.lordara.core.ocsp.api;

/** Raised by OCSPRequestApi. */
public class OCSPRequestApiReadException extends Exception {

    public OCSPRequestApiReadException() {
        super();
    }

    public OCSPRequestApiReadException(String msg) {
        super(msg);
    }
}
