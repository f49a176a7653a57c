package com.lordara.provider.crypto.md;

/**
 * SHA-256 message digest; the platform computes it.
 */
public class SHA256 extends PlatformDigest
{
    public SHA256()
    {
        super("SHA256", "SHA-256", 32);
    }
}
