package com.lordara.provider.crypto.md;

import com.lordara.provider.crypto.PlatformEngine;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 message digest; the platform computes it.
 */
public class MD5 extends MessageDigest implements Cloneable
{
    private MessageDigest md;

    public MD5()
    {
        super("MD5");
        try {
            md = PlatformEngine.digest("MD5");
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
        return 16;
    }

    protected void engineReset()
    {
        md.reset();
    }

    public Object clone() throws CloneNotSupportedException
    {
        MD5 c = (MD5)super.clone();
        c.md = (MessageDigest)md.clone();
        return c;
    }
}
