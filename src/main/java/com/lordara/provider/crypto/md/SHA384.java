package com.lordara.provider.crypto.md;

/**
 * SHA-384 message digest; the platform computes it.
 */
public class SHA384 extends PlatformDigest
{
    public SHA384()
    {
        super("SHA384", "SHA-384", 48);
    }
}
