package com.lordara.license.crypto;

import java.util.Random;

public class SecureRandom extends Random
{
    private SecureRandom random_;

    private byte[] seed_;

    private static final long serialVersionUID = -1398267524918933644L;

    public SecureRandom()
    {
        this(null);
    }

    /**
     * Creates a secure random number generator.
     * 
     * @param seed the input seed for the deterministic random number generator.
     *            if <code>seed == null</code>, the random number generator
     *            will be seeded randomly.
     */
    public SecureRandom(byte[] seed)
    {
        // The fixed seed given to Random is never used, because next, nextBytes and setSeed all go
        // to the lazily created random_.
        super(0);
        seed_ = seed;
    }

    /**
     * Returns given number of seed bytes, computed using a random seed. Used to
     * generate seed bytes for this SecureRandom.
     * 
     * @param numBytes int value
     */
    public static byte[] getSeed(int numBytes)
    {
        byte[] b = new byte[numBytes];
        // Each seed byte keeps only the low 8 bits of one genSeed result; numBytes 0 gives an
        // empty array and a negative value throws.
        for (int i = 0; i < numBytes; i++)
            b[i] = (byte) StrongSeedGenerator.genSeed();
        return b;
    }

    /**
     * The delegate is built on first use, so a seed passed to the constructor is applied once,
     * then zeroed in the caller's array as well.
     */
    private void initialize()
    {
        if (random_ == null)
        {
            random_ = BaseSecureRandom.getDefault();
            if (seed_ != null)
            {
                random_.setSeed(seed_);

                // 사용한 시드값을 메모리에서 지운다.
                for (int i = 0; i < seed_.length; i++)
                {
                    seed_[i] = 0;
                }
            }
        }
    }

    protected final int next(int numBits)
    {
        byte[] b = new byte[4];
        nextBytes(b);
        int ret = 0;
        for (int i = 0; i < 4; i++)
        {
            // Packs the four bytes big-endian: bytes 0x12,0x34,0x56,0x78 give 0x12345678; the 255
            // mask stops sign extension of negative bytes.
            ret = ret << 8 | (int) b[i] & 255;
        }

        // Keeps the low numBits bits, e.g. numBits 8 gives 0xFF; with numBits 0 the shift distance
        // is 32, Java uses it mod 32, and the mask stays -1.
        int mask = -1 >>> 32 - numBits;
        return ret & mask;
    }

    public void nextBytes(byte[] bytes)
    {
        initialize();
        random_.nextBytes(bytes);
    }

    public void setSeed(long seed)
    {
        // Zero is ignored, which also skips the setSeed call Random's constructor makes before
        // random_ exists.
        if (seed == 0)
        {
            return;
        }
        initialize();
        random_.setSeed(seed);
    }

    public void setSeed(byte[] seed)
    {
        initialize();
        random_.setSeed(seed);
    }
}
