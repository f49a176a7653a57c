package com.lordara.provider.crypto.md;

import com.lordara.provider.crypto.PlatformEngine;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 message digest; the platform computes it.
 */
public class SHA256 extends MessageDigest implements Cloneable
{
    private MessageDigest md;

    public SHA256()
    {
        super("SHA256");
        try {
            md = PlatformEngine.digest("SHA-256");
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
        return 32;
    }

    protected void engineReset()
    {
        md.reset();
    }

    public Object clone() throws CloneNotSupportedException
    {
        SHA256 c = (SHA256)super.clone();
        c.md = (MessageDigest)md.clone();
        return c;
    }
}
