package com.lordara.provider.crypto.md;

import java.security.MessageDigest;

/**
 * HAS-160 message digest (TTAS.KO-12.0011/R2): 160 bits, 512-bit blocks, words and length
 * taken little-endian.
 */
public class HAS160 extends MessageDigest implements Cloneable
{
    private static final int[] S1 = {
        5, 11, 7, 15, 6, 13, 8, 14, 7, 12, 9, 11, 8, 15, 6, 12, 9, 14, 5, 13
    };
    private static final int[] S2 = { 10, 17, 25, 30 };
    private static final int[] K = { 0, 0x5A827999, 0x6ED9EBA1, 0x8F1BBCDC };

    /**
     * Word order of each round; 16 to 19 are the words made for the round.
     */
    private static final int[][] L = {
        { 18, 0, 1, 2, 3, 19, 4, 5, 6, 7, 16, 8, 9, 10, 11, 17, 12, 13, 14, 15 },
        { 18, 3, 6, 9, 12, 19, 15, 2, 5, 8, 16, 11, 14, 1, 4, 17, 7, 10, 13, 0 },
        { 18, 12, 5, 14, 7, 19, 0, 9, 2, 11, 16, 4, 13, 6, 15, 17, 8, 1, 10, 3 },
        { 18, 7, 2, 13, 8, 19, 3, 14, 9, 4, 16, 15, 10, 5, 0, 17, 11, 6, 1, 12 }
    };

    private int[] h = new int[5];
    private int[] x = new int[20];
    private byte[] block = new byte[64];
    private int blockLen;
    private long count;

    public HAS160()
    {
        super("HAS160");
        engineReset();
    }

    /**
     * Compresses one block into the chaining value h (5 words). x holds the 16 message words
     * in x[0..15]; x[16..19] are overwritten with the words made for each round.
     */
    public static void processBlock(int[] h, int[] x)
    {
        int a = h[0], b = h[1], c = h[2], d = h[3], e = h[4];

        for (int r = 0; r < 4; r++) {
            int[] l = L[r];
            // the made words are the exclusive-or of the four words that follow them
            x[16] = x[l[1]] ^ x[l[2]] ^ x[l[3]] ^ x[l[4]];
            x[17] = x[l[6]] ^ x[l[7]] ^ x[l[8]] ^ x[l[9]];
            x[18] = x[l[11]] ^ x[l[12]] ^ x[l[13]] ^ x[l[14]];
            x[19] = x[l[16]] ^ x[l[17]] ^ x[l[18]] ^ x[l[19]];

            for (int j = 0; j < 20; j++) {
                int f;
                switch (r) {
                    case 0: f = (b & c) | (~b & d); break;
                    case 2: f = c ^ (b | ~d); break;
                    default: f = b ^ c ^ d; break;
                }
                int t = Integer.rotateLeft(a, S1[j]) + f + e + x[l[j]] + K[r];
                e = d;
                d = c;
                c = Integer.rotateLeft(b, S2[r]);
                b = a;
                a = t;
            }
        }

        h[0] += a;
        h[1] += b;
        h[2] += c;
        h[3] += d;
        h[4] += e;
    }

    private void compress(byte[] in, int off)
    {
        for (int i = 0; i < 16; i++, off += 4) {
            x[i] = (in[off] & 0xff) | ((in[off + 1] & 0xff) << 8)
                | ((in[off + 2] & 0xff) << 16) | ((in[off + 3] & 0xff) << 24);
        }
        processBlock(h, x);
    }

    protected void engineUpdate(byte input)
    {
        block[blockLen++] = input;
        count++;
        if (blockLen == 64) {
            compress(block, 0);
            blockLen = 0;
        }
    }

    protected void engineUpdate(byte[] input, int offset, int len)
    {
        while (len > 0 && blockLen != 0) {
            engineUpdate(input[offset++]);
            len--;
        }
        while (len >= 64) {
            compress(input, offset);
            count += 64;
            offset += 64;
            len -= 64;
        }
        while (len > 0) {
            engineUpdate(input[offset++]);
            len--;
        }
    }

    protected byte[] engineDigest()
    {
        long bits = count << 3;

        engineUpdate((byte)0x80);
        while (blockLen != 56) engineUpdate((byte)0);
        for (int i = 0; i < 8; i++) block[56 + i] = (byte)(bits >>> (8 * i));
        compress(block, 0);

        byte[] out = new byte[20];
        for (int i = 0; i < 20; i++) out[i] = (byte)(h[i >> 2] >>> (8 * (i & 3)));
        engineReset();
        return out;
    }

    protected int engineGetDigestLength()
    {
        return 20;
    }

    protected void engineReset()
    {
        h[0] = 0x67452301;
        h[1] = 0xEFCDAB89;
        h[2] = 0x98BADCFE;
        h[3] = 0x10325476;
        h[4] = 0xC3D2E1F0;
        blockLen = 0;
        count = 0;
    }

    public Object clone() throws CloneNotSupportedException
    {
        HAS160 c = (HAS160)super.clone();
        c.h = h.clone();
        c.x = x.clone();
        c.block = block.clone();
        return c;
    }
}
