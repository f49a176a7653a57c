/*
 * Holds an RSA public key in a native object and mirrors it as modulus, public exponent and an
 * RSAPublicKeySpec. The spec constructor sends the modulus and exponent to native code. The
 * package no-argument constructor relies on getNativeData to read them back and rebuild spec.
 */
package com.bradezo.crypto.ksc.jni;

import java.math.BigInteger;
import java.security.spec.RSAPublicKeySpec;

public class KSCRSAPublicKey extends NativePublicKey {
    public BigInteger publicExponent;
    public BigInteger modulus;
    public RSAPublicKeySpec spec;

    private native int naviteSetData(long key, byte[] modulus, byte[] exponent);

    private native int naviteGetModulus(long key, byte[] modulus);

    private native int naviteGetPublicExponent(long key, byte[] exponent);

    @Override
    void getNativeData() {
        int size;
        // Both reads share one 1024-byte buffer; the second overwrites it after the modulus has
        // been converted.
        byte[] buffer = new byte[1024];

        size = naviteGetModulus(getNativeObject(), buffer);
        this.modulus = BigIntegerUtil.fromBytes(buffer, size);

        size = naviteGetPublicExponent(getNativeObject(), buffer);
        this.publicExponent = BigIntegerUtil.fromBytes(buffer, size);

        this.spec = new RSAPublicKeySpec(this.modulus, this.publicExponent);
    }

    KSCRSAPublicKey() {
    }

    public KSCRSAPublicKey(RSAPublicKeySpec spec) throws NativeException {
        // Only spec is set here; the modulus and publicExponent fields stay null unless
        // getNativeData runs.
        this.spec = spec;
        int result = this.naviteSetData(getNativeObject(),
                this.spec.getModulus().toByteArray(),
                this.spec.getPublicExponent().toByteArray());
        if (result < 0) {
            throw new NativeException(result);
        }
    }

    @Override
    protected native long nativeCreateObject();

    @Override
    protected native void nativeDeleteObject(long obj);
}
