package com.lordara.provider.crypto.md;

/**
 * MD5 message digest; the platform computes it.
 */
public class MD5 extends PlatformDigest
{
    public MD5()
    {
        super("MD5", "MD5", 16);
    }
}
