package com.lordara.provider.crypto.md;

import java.security.MessageDigest;

import org.spongycastle.crypto.digests.RIPEMD160Digest;

/**
 * RIPEMD-160 message digest; Spongy Castle computes it (the platform has none).
 */
public class RIPEMD160 extends MessageDigest implements Cloneable
{
    private RIPEMD160Digest md = new RIPEMD160Digest();

    public RIPEMD160()
    {
        super("RIPEMD160");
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
        byte[] out = new byte[20];
        md.doFinal(out, 0);
        return out;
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
        RIPEMD160 c = (RIPEMD160)super.clone();
        c.md = new RIPEMD160Digest(md);
        return c;
    }
}
