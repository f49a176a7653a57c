/*
 * Holds an RSA private key in a native object and mirrors it on the Java side as modulus, private
 * exponent and an RSAPrivateCrtKeySpec. The spec constructor pushes all eight values to native
 * code. The protected no-argument constructor relies on getNativeData, run after native key
 * generation, to read them back and rebuild the spec. The public exponent is kept only inside
 * crtKeySpec.
 */
package com.bradezo.crypto.ksc.jni;

import java.math.BigInteger;
import java.security.spec.RSAPrivateCrtKeySpec;

public class KSCRSAPrivateKey extends NativePrivateKey {
    public BigInteger modulus;
    public BigInteger privateExponent;
    public RSAPrivateCrtKeySpec crtKeySpec;

    private native int nativeSetData(long key, byte[] n, byte[] e, byte[] d, byte[] p, byte[] q, byte[] dp, byte[] dq, byte[] pq);

    private native int naviteGetModulus(long key, byte[] n);

    private native int naviteGetPublicExponent(long key, byte[] e);

    private native int naviteGetPrivateExponent(long key, byte[] d);

    private native int naviteGetPrimeP(long key, byte[] p);

    private native int naviteGetPrimeQ(long key, byte[] q);

    private native int naviteGetPrimeExponentP(long key, byte[] dp);

    private native int naviteGetPrimeExponentQ(long key, byte[] dq);

    private native int naviteGetCrtCoefficient(long key, byte[] pq);

    protected KSCRSAPrivateKey() {
    }

    @Override
    void getNativeData() {
        int size;
        byte[] buffer = new byte[1024];

        // The modulus and both exponents are read without a size test; only the five CRT values
        // below are tested.
        size = this.naviteGetModulus(this.getNativeObject(), buffer);
        this.modulus = BigIntegerUtil.fromBytes(buffer, size);

        BigInteger publicExponent;
        size = this.naviteGetPublicExponent(this.getNativeObject(), buffer);
        publicExponent = BigIntegerUtil.fromBytes(buffer, size);

        size = this.naviteGetPrivateExponent(this.getNativeObject(), buffer);
        this.privateExponent = BigIntegerUtil.fromBytes(buffer, size);

        BigInteger primeP;
        size = this.naviteGetPrimeP(this.getNativeObject(), buffer);
        // A size of zero or less yields null instead of a value, so the rebuilt spec can carry
        // null CRT fields when native code reports none.
        primeP = (size > 0) ? BigIntegerUtil.fromBytes(buffer, size) : null;

        BigInteger primeQ;
        size = this.naviteGetPrimeQ(this.getNativeObject(), buffer);
        primeQ = (size > 0) ? BigIntegerUtil.fromBytes(buffer, size) : null;

        BigInteger primeExponentP;
        size = this.naviteGetPrimeExponentP(this.getNativeObject(), buffer);
        primeExponentP = (size > 0) ? BigIntegerUtil.fromBytes(buffer, size) : null;

        BigInteger primeExponentQ;
        size = this.naviteGetPrimeExponentQ(this.getNativeObject(), buffer);
        primeExponentQ = (size > 0) ? BigIntegerUtil.fromBytes(buffer, size) : null;

        BigInteger crtCoefficient;
        size = this.naviteGetCrtCoefficient(this.getNativeObject(), buffer);
        crtCoefficient = (size > 0) ? BigIntegerUtil.fromBytes(buffer, size) : null;

        this.crtKeySpec = new RSAPrivateCrtKeySpec(this.modulus, publicExponent, this.privateExponent, primeP, primeQ, primeExponentP, primeExponentQ, crtCoefficient);
    }

    /**
     * Lets the modulus and both exponents reach native code as null when the spec lacks them.
     */
    private static byte[] toBytesOrNull(BigInteger bi) {
        if (bi == null) {
            return null;
        }
        return bi.toByteArray();
    }

    public KSCRSAPrivateKey(RSAPrivateCrtKeySpec spec) throws NativeException {
        int res;

        // Only crtKeySpec is set here; the modulus and privateExponent fields stay null unless
        // getNativeData runs later.
        this.crtKeySpec = spec;
        // The five CRT values are converted without the null guard, so a spec with any of them
        // null throws NullPointerException before the native call.
        res = this.nativeSetData(this.getNativeObject(),
                toBytesOrNull(this.crtKeySpec.getModulus()),
                toBytesOrNull(this.crtKeySpec.getPublicExponent()),
                toBytesOrNull(this.crtKeySpec.getPrivateExponent()),
                this.crtKeySpec.getPrimeP().toByteArray(),
                this.crtKeySpec.getPrimeQ().toByteArray(),
                this.crtKeySpec.getPrimeExponentP().toByteArray(),
                this.crtKeySpec.getPrimeExponentQ().toByteArray(),
                this.crtKeySpec.getCrtCoefficient().toByteArray());
        if (res < 0) {
            throw new NativeException(res);
        }
    }

    @Override
    protected native long nativeCreateObject();

    @Override
    protected native void nativeDeleteObject(long obj);
}
