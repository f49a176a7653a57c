package com.bradezo.crypto.ksc.jni;

/**
 * Thrown when a native KSC call returns an error code.
 */
public class NativeException extends Exception {
    private static final long serialVersionUID = 1L;

    public NativeException(int errorCode) {
        super("KSC native error: " + errorCode);
    }
}
