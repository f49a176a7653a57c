package com.lordara.cryptox.spec;

import java.security.InvalidKeyException;

/**
 * The JCE-X form of javax.crypto.spec.DESedeKeySpec; AutoJCE.toJCEX turns the javax form into this one.
 */
public class DESedeKeySpec extends javax.crypto.spec.DESedeKeySpec
{
    public DESedeKeySpec(byte[] key) throws InvalidKeyException
    {
        super(key);
    }

    public DESedeKeySpec(byte[] key, int offset) throws InvalidKeyException
    {
        super(key, offset);
    }
}
