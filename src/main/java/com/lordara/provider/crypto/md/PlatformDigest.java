package com.lordara.provider.crypto.md;

import com.lordara.provider.crypto.PlatformEngine;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A message digest that the platform computes.
 */
abstract class PlatformDigest extends MessageDigest implements Cloneable
{
    private MessageDigest md;
    private final int length;

    PlatformDigest(String algorithm, String platformAlgorithm, int length)
    {
        super(algorithm);
        this.length = length;
        try {
            md = PlatformEngine.digest(platformAlgorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    protected void engineUpdate(byte input)
    {
        md.update(input);
    }

    protected void engineUpdate(byte[] input, int offset, int len)
    {
        md.update(input, offset, len);
    }

    protected byte[] engineDigest()
    {
        return md.digest();
    }

    protected int engineGetDigestLength()
    {
        return length;
    }

    protected void engineReset()
    {
        md.reset();
    }

    public Object clone() throws CloneNotSupportedException
    {
        PlatformDigest c = (PlatformDigest)super.clone();
        c.md = (MessageDigest)md.clone();
        return c;
    }
}
