package com.lordara.provider.crypto.random;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * The general purpose random number generator of FIPS 186-2 (change notice 1), appendix 3.1:
 * x = G(t, XKEY), XKEY = (1 + XKEY + x) mod 2^b, with b = 160 and G the SHA-1 compression of
 * XKEY padded with zeros to one block. XKEY starts from the platform's seed generator; a seed
 * given later is added in as XSEED.
 */
public class FIPS186 extends SecureRandomSpi
{
    private static final BigInteger MOD = BigInteger.ONE.shiftLeft(160);

    private BigInteger xkey;
    private byte[] pending = new byte[20];
    private int pendingPos = 20;

    public FIPS186()
    {
        xkey = new BigInteger(1, new SecureRandom().generateSeed(20));
    }

    protected void engineSetSeed(byte[] seed)
    {
        synchronized (this) {
            xkey = xkey.add(new BigInteger(1, seed)).mod(MOD);
            pendingPos = 20;
        }
    }

    protected synchronized void engineNextBytes(byte[] bytes)
    {
        for (int i = 0; i < bytes.length; i++) {
            if (pendingPos == 20) {
                next();
            }
            bytes[i] = pending[pendingPos++];
        }
    }

    protected byte[] engineGenerateSeed(int numBytes)
    {
        return new SecureRandom().generateSeed(numBytes);
    }

    private void next()
    {
        byte[] x = g(toBytes(xkey));
        xkey = xkey.add(BigInteger.ONE).add(new BigInteger(1, x)).mod(MOD);
        pending = x;
        pendingPos = 0;
    }

    private static byte[] toBytes(BigInteger v)
    {
        byte[] b = v.toByteArray();
        byte[] out = new byte[20];
        if (b.length > 20)
            System.arraycopy(b, b.length - 20, out, 0, 20);
        else
            System.arraycopy(b, 0, out, 20 - b.length, b.length);
        return out;
    }

    /**
     * G(t, c): one SHA-1 compression, from the SHA-1 initial value t, of c followed by zeros.
     */
    static byte[] g(byte[] c)
    {
        int[] w = new int[80];
        for (int i = 0; i < c.length / 4; i++) {
            w[i] = ((c[4 * i] & 0xff) << 24) | ((c[4 * i + 1] & 0xff) << 16)
                | ((c[4 * i + 2] & 0xff) << 8) | (c[4 * i + 3] & 0xff);
        }
        for (int i = 16; i < 80; i++) w[i] = Integer.rotateLeft(w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16], 1);

        int[] h = { 0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0 };
        int a = h[0], b = h[1], cc = h[2], d = h[3], e = h[4];
        for (int i = 0; i < 80; i++) {
            int f, k;
            if (i < 20) { f = (b & cc) | (~b & d); k = 0x5A827999; }
            else if (i < 40) { f = b ^ cc ^ d; k = 0x6ED9EBA1; }
            else if (i < 60) { f = (b & cc) | (b & d) | (cc & d); k = 0x8F1BBCDC; }
            else { f = b ^ cc ^ d; k = 0xCA62C1D6; }
            int t = Integer.rotateLeft(a, 5) + f + e + k + w[i];
            e = d;
            d = cc;
            cc = Integer.rotateLeft(b, 30);
            b = a;
            a = t;
        }
        h[0] += a; h[1] += b; h[2] += cc; h[3] += d; h[4] += e;

        byte[] out = new byte[20];
        for (int i = 0; i < 20; i++) out[i] = (byte)(h[i >> 2] >>> (24 - 8 * (i & 3)));
        return out;
    }
}
