package com.lordara.provider.crypto.md;

import com.lordara.provider.crypto.PlatformEngine;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 message digest; the platform computes it.
 */
public class SHA1 extends MessageDigest implements Cloneable
{
    private MessageDigest md;

    public SHA1()
    {
        super("SHA1");
        try {
            md = PlatformEngine.digest("SHA-1");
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
        return 20;
    }

    protected void engineReset()
    {
        md.reset();
    }

    public Object clone() throws CloneNotSupportedException
    {
        SHA1 c = (SHA1)super.clone();
        c.md = (MessageDigest)md.clone();
        return c;
    }
}
