/*
 * Computes message digests in native code for five algorithm names, each mapped case-insensitively
 * to a code. The constructor initializes the native state at once, so update can be called on any
 * instance getInstance returns. update feeds data, and digest finishes, returns the bytes and
 * reinitializes, so one instance can hash several messages in turn. The initialized flag guards
 * both update and digest, which throw IllegalStateException while it is false.
 */
package com.bradezo.crypto.ksc.jni;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class Hash extends NativeObject {
    private int algorithm;
    private boolean initialized;

    private Hash(int algorithm) throws NoSuchAlgorithmException, NativeException {
        this.algorithm = algorithm;
        initialize();
    }

    public static Hash getInstance(String alg) throws NoSuchAlgorithmException, NativeException {
        int algorithm;

        if ("HAS160".equalsIgnoreCase(alg)) {
            algorithm = 1;
        } else if ("SHA1".equalsIgnoreCase(alg)) {
            algorithm = 2;
        } else if ("SHA256".equalsIgnoreCase(alg)) {
            algorithm = 3;
        } else if ("SHA384".equalsIgnoreCase(alg)) {
            algorithm = 4;
        } else if ("SHA512".equalsIgnoreCase(alg)) {
            algorithm = 5;
        } else {
            throw new NoSuchAlgorithmException(alg);
        }
        return new Hash(algorithm);
    }

    private native int nativeInit(long obj, int alg);

    public final void initialize() throws NativeException {
        // The flag is cleared first so that a failed native init leaves the object marked unusable
        // instead of keeping an earlier ready state.
        this.initialized = false;
        int result = nativeInit(getNativeObject(), this.algorithm);
        if (result != 0) {
            throw new NativeException(result);
        }
        this.initialized = true;
    }

    private native int nativeUpdate(long obj, byte[] data, int offset, int length);

    public final void update(byte[] data, int offset, int length)
            throws NativeException {
        if (!this.initialized) {
            throw new IllegalStateException("Hash not initialized");
        }
        int result = nativeUpdate(getNativeObject(), data, offset, length);
        if (result < 0) {
            throw new NativeException(result);
        }
    }

    private native int nativeFinal(long obj, byte[] hash);

    public final byte[] digest() throws NativeException {
        if (!this.initialized) {
            throw new IllegalStateException("Hash not initialized");
        }
        // The digest is copied out cut to the native length, e.g. a reported length of 32 gives a
        // 32-byte array.
        byte[] buffer = new byte[64];
        int length = nativeFinal(getNativeObject(), buffer);
        if (length < 0) {
            throw new NativeException(length);
        }
        this.initialized = false;
        // Restarts the native state with the same algorithm, so the next update begins a new
        // message instead of continuing the finished one.
        initialize();
        return Arrays.copyOf(buffer, length);
    }

    @Override
    protected native long nativeCreateObject();

    @Override
    protected native void nativeDeleteObject(long obj);
}
