package com.lordara.cryptox.spec;

/**
 * The JCE-X form of javax.crypto.spec.SecretKeySpec: a raw secret key that is a JCE-X key too.
 */
public class SecretKeySpec extends javax.crypto.spec.SecretKeySpec
    implements com.lordara.cryptox.SecretKey
{
    public SecretKeySpec(byte[] key, String algorithm)
    {
        super(key, algorithm);
    }

    public SecretKeySpec(byte[] key, int offset, int len, String algorithm)
    {
        super(key, offset, len, algorithm);
    }
}
