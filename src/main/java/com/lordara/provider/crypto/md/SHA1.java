package com.lordara.provider.crypto.md;

/**
 * SHA-1 message digest; the platform computes it.
 */
public class SHA1 extends PlatformDigest
{
    public SHA1()
    {
        super("SHA1", "SHA-1", 20);
    }
}
