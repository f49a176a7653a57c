/*
 * Wraps native asymmetric operations: key-pair generation, signing, signature verification, and
 * RSA encryption and decryption. Each method passes the key's handle from getNativeObject to a
 * static native method. A negative native return is treated as an error code and thrown as
 * NativeException. Operations that produce bytes write into a fixed 1024-byte buffer and return a
 * copy cut to the length the native call reports.
 */
package com.bradezo.crypto.ksc.jni;

import java.util.Arrays;

public class Asym {

    private static native int nativeGenKeyPair(int alg, long priv, long pub, int bitlen);
    public static void generateKeyPair(NativePrivateKey priv, NativePublicKey pub, int bitsize)
            throws NativeException {
        // Here any nonzero result fails, while the other methods reject only negative values.
        int result = nativeGenKeyPair(2, priv.getNativeObject(), pub.getNativeObject(), bitsize);
        if (result != 0) {
            throw new NativeException(result);
        }
        // Once the native side holds the generated pair, each key's getNativeData copies its
        // components into its Java fields, starting with the public key.
        pub.getNativeData();
        priv.getNativeData();
    }


    private static native int nativeVerify(int mode, long key, int type, byte[] msg, byte[] sign);
    public static boolean verify(int mode, NativePublicKey key, byte[] data, byte[] sign)
            throws NativeException {
        int result = nativeVerify(mode, key.getNativeObject(), 1, data, sign);
        // A negative value is a native error and 0 means the signature matched; any positive value
        // returns false instead of throwing.
        if (result < 0) {
            throw new NativeException(result);
        }
        return result == 0;
    }

    private static native int nativeRSADecrypt(int mode, long key, byte[] cipherText, byte[] plainText);
    public static byte[] rsaDecrypt(int mode, KSCRSAPrivateKey key, byte[] data) throws NativeException {
        byte[] buffer = new byte[1024];
        int length = nativeRSADecrypt(mode, key.getNativeObject(), data, buffer);
        if (length < 0) {
            throw new NativeException(length);
        }
        return Arrays.copyOf(buffer, length);
    }

    private static native int nativeRSAEncrypt(int mode, long key, byte[] plainText, byte[] cipherText);
    public static byte[] rsaEncrypt(int mode, KSCRSAPublicKey key, byte[] data) throws NativeException {
        byte[] buffer = new byte[1024];
        int length = nativeRSAEncrypt(mode, key.getNativeObject(), data, buffer);
        if (length < 0) {
            throw new NativeException(length);
        }
        return Arrays.copyOf(buffer, length);
    }

    private static native int nativeSign(int mode, long key, int dataType, byte[] data, byte[] sign);
    public static byte[] sign(int mode, NativePrivateKey key, byte[] data) throws NativeException {
        byte[] buffer = new byte[1024];
        int length = nativeSign(mode, key.getNativeObject(), 1, data, buffer);
        if (length < 0) {
            throw new NativeException(length);
        }
        return Arrays.copyOf(buffer, length);
    }
}
