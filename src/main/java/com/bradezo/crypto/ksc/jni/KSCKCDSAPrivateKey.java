/*
 * Holds a KCDSA private key both in a native object and as six BigInteger fields, and keeps the
 * two in step in either direction. The package constructor takes all six values and pushes them to
 * the native object through setNativeData. The public no-argument constructor leaves the fields
 * null until getNativeData reads them back, as Asym.generateKeyPair does after generating a pair.
 */
package com.bradezo.crypto.ksc.jni;

import java.math.BigInteger;

public class KSCKCDSAPrivateKey extends NativePrivateKey {
    private static final long serialVersionUID = -3193226420891841567L;

    private native int nativeSetData(long key, byte[] x, byte[] y, byte[] p, byte[] q, byte[] g, byte[] j);
    private native int naviteGetX(long key, byte[] x);
    private native int naviteGetY(long key, byte[] y);
    private native int naviteGetP(long key, byte[] p);
    private native int naviteGetQ(long key, byte[] q);
    private native int naviteGetG(long key, byte[] g);
    private native int naviteGetJ(long key, byte[] j);

    private BigInteger x;
    private BigInteger y;
    private BigInteger p;
    private BigInteger q;
    private BigInteger g;
    private BigInteger j;

    /**
     * The fields stay null here, so calling setNativeData before getNativeData fails with a
     * NullPointerException from toByteArray.
     */
    public KSCKCDSAPrivateKey() { }

    KSCKCDSAPrivateKey(BigInteger x, BigInteger y, BigInteger p, BigInteger q, BigInteger g, BigInteger j)
            throws NativeException {
        this.x = x;
        this.y = y;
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
    void getNativeData() throws NativeException {
        int size;
        // One 1024-byte buffer is reused for all six reads. Each native call overwrites it and
        // reports how many bytes it filled, and that size is passed to fromBytes along with the
        // buffer.
        byte[] buffer = new byte[1024];
        size = naviteGetX(this.getNativeObject(), buffer);
        // A negative size is an error code. Throwing here leaves the components read so far
        // already replaced and the rest unchanged.
        if (size < 0) {
            throw  new NativeException(size);
        }
        this.x = BigIntegerUtil.fromBytes(buffer, size);
        size = naviteGetY(this.getNativeObject(), buffer);
        if(size < 0) {
            throw new NativeException(size);
        }
        this.y = BigIntegerUtil.fromBytes(buffer, size);
        size = naviteGetP(this.getNativeObject(), buffer);
        if(size < 0) {
            throw new NativeException(size);
        }
        this.p = BigIntegerUtil.fromBytes(buffer, size);
        size = naviteGetQ(this.getNativeObject(), buffer);
        if(size < 0) {
            throw new NativeException(size);
        }
        this.q = BigIntegerUtil.fromBytes(buffer, size);
        size = naviteGetG(this.getNativeObject(), buffer);
        if(size < 0) {
            throw new NativeException(size);
        }
        this.g = BigIntegerUtil.fromBytes(buffer, size);
        size = naviteGetJ(this.getNativeObject(), buffer);
        if(size < 0) {
            throw new NativeException(size);
        }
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
        // toByteArray gives big-endian two's-complement bytes, so a value whose top bit is set
        // gains a leading zero byte; e.g. 255 becomes the two bytes 00 FF.
        int ret = nativeSetData(getNativeObject(),
                this.x.toByteArray(),
                this.y.toByteArray(),
                this.p.toByteArray(),
                this.q.toByteArray(),
                this.g.toByteArray(),
                this.j.toByteArray());
        if (ret < 0) {
            throw new NativeException(ret);
        }
    }
}
