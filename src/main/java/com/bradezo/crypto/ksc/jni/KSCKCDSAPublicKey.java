/*
 * Holds a KCDSA public key as a native object plus BigInteger fields, mirroring the private key
 * class without the private value. The package constructor takes x, p, q, g and j and pushes them
 * to the native object. The no-argument constructor leaves them null for getNativeData to fill
 * from the native object after key generation.
 */
package com.bradezo.crypto.ksc.jni;

import java.math.BigInteger;

public class KSCKCDSAPublicKey extends NativePublicKey {
    private static final long serialVersionUID = -5174591533077137135L;

    protected native int nativeSetData(long key, byte[] x, byte[] p, byte[] q, byte[] g, byte[] j);
    protected native int naviteGetX(long key, byte[] x);
    protected native int naviteGetP(long key, byte[] p);
    protected native int naviteGetQ(long key, byte[] q);
    protected native int naviteGetG(long key, byte[] g);
    protected native int naviteGetJ(long key, byte[] j);

    private BigInteger x;
    private BigInteger y;
    private BigInteger p;
    private BigInteger q;
    private BigInteger g;
    private BigInteger j;

    /**
     * With the fields null, setNativeData would throw a NullPointerException, so this form relies
     * on getNativeData running first.
     */
    public KSCKCDSAPublicKey() { }

    KSCKCDSAPublicKey(BigInteger x, BigInteger p, BigInteger q, BigInteger g, BigInteger j)
            throws NativeException {
        this.x = x;
        this.p = p;
        this.q = q;
        this.g = g;
        this.j = j;

        setNativeData();
    }

    public BigInteger getG() {
        return this.g;
    }

    public BigInteger getJ() {
        return this.j;
    }

    @Override
    void getNativeData() {
        int size;
        // Each read overwrites the same 1024-byte buffer, and each returned size goes straight to
        // fromBytes along with the buffer.
        byte[] buffer = new byte[1024];
        size = naviteGetX(this.getNativeObject(), buffer);
        this.x = BigIntegerUtil.fromBytes(buffer, size);
        size = naviteGetP(this.getNativeObject(), buffer);
        this.p = BigIntegerUtil.fromBytes(buffer, size);
        size = naviteGetQ(this.getNativeObject(), buffer);
        this.q = BigIntegerUtil.fromBytes(buffer, size);
        size = naviteGetG(this.getNativeObject(), buffer);
        this.g = BigIntegerUtil.fromBytes(buffer, size);
        size = naviteGetJ(this.getNativeObject(), buffer);
        this.j = BigIntegerUtil.fromBytes(buffer, size);
    }

    public BigInteger getP() {
        return this.p;
    }

    public BigInteger getQ() {
        return this.q;
    }

    public BigInteger getX() {
        return this.x;
    }

    public BigInteger getY() {
        return this.y;
    }

    @Override
    protected native long nativeCreateObject();

    @Override
    protected native void nativeDeleteObject(long obj);

    void setNativeData() throws NativeException {
        // Five arrays go to native code in the order x, p, q, g, j, matching nativeSetData's
        // parameters; each is the big-endian two's-complement form from toByteArray.
        int ret = nativeSetData(getNativeObject(),
                this.x.toByteArray(),
                this.p.toByteArray(),
                this.q.toByteArray(),
                this.g.toByteArray(),
                this.j.toByteArray());
        // Only negative results are errors; zero or positive counts as success.
        if(ret < 0) {
            throw new NativeException(ret);
        }
    }
}
