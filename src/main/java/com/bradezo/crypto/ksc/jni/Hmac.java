/*
 * Holds native HMAC state for five algorithm names mapped case-insensitively to codes. Unlike
 * Hash, the constructor does not initialize, so initialize(key) must run first. initialize keeps
 * the key so that reset can restart with it. The public natives nativeUpdate and nativeFinal take
 * the handle directly and are not guarded by the initialized flag.
 */
package com.bradezo.crypto.ksc.jni;

import java.security.NoSuchAlgorithmException;

public class Hmac extends NativeObject {
    public boolean initialized;
    private byte[] key;
    private int algorithm;

    private Hmac(int algorithm) throws NoSuchAlgorithmException, NativeException {
        this.algorithm = algorithm;
    }

    public static Hmac getInstance(String alg)
            throws NoSuchAlgorithmException, NativeException {
        int algorithm;
        if ("HmacHAS160".equalsIgnoreCase(alg)) {
            algorithm = 257;
        } else if ("HmacSHA1".equalsIgnoreCase(alg)) {
            algorithm = 258;
        } else if ("HmacSHA256".equalsIgnoreCase(alg)) {
            algorithm = 259;
        } else if ("HmacSHA384".equalsIgnoreCase(alg)) {
            algorithm = 260;
        } else if ("HmacSHA512".equalsIgnoreCase(alg)) {
            algorithm = 261;
        } else {
            throw new NoSuchAlgorithmException(alg);
        }
        return new Hmac(algorithm);
    }

    private native int nativeInit(long obj, byte[] key, int alg);

    public final void reset()
            throws NativeException {
        initialize(this.key);
    }

    public final void initialize(byte[] key) throws NativeException {
        this.initialized = false;
        int result = nativeInit(getNativeObject(), key, this.algorithm);
        if (result != 0) {
            throw new NativeException(result);
        }
        this.initialized = true;
        // The key is stored only after a successful native init, so reset repeats the last key
        // that worked. Before any successful initialize, reset passes null.
        this.key = key;
    }

    @Override
    protected native long nativeCreateObject();

    @Override
    protected native void nativeDeleteObject(long obj);

    public native int nativeUpdate(long obj, byte[] data, int offset, int length);

    public native int nativeFinal(long obj, byte[] hash);
}
