package com.lordara.provider.crypto.md;

/**
 * SHA-512 message digest; the platform computes it.
 */
public class SHA512 extends PlatformDigest
{
    public SHA512()
    {
        super("SHA512", "SHA-512", 64);
    }
}
