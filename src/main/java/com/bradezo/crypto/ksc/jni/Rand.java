/*
 * Fills the whole given array with random bytes from native code, throwing NativeException on a
 * negative result.
 */
package com.bradezo.crypto.ksc.jni;

public class Rand {
    private static native int nativeRand(byte[] data);

    public static void fillRandomBytes(byte[] data) throws NativeException {
        int result = nativeRand(data);
        if (result < 0) {
            throw new NativeException(result);
        }
    }
}
