package com.lordara.cryptox.spec;

import java.security.InvalidKeyException;

/**
 * The JCE-X form of javax.crypto.spec.DESKeySpec; AutoJCE.toJCEX turns the javax form into this one.
 */
public class DESKeySpec extends javax.crypto.spec.DESKeySpec
{
    public DESKeySpec(byte[] key) throws InvalidKeyException
    {
        super(key);
    }

    public DESKeySpec(byte[] key, int offset) throws InvalidKeyException
    {
        super(key, offset);
    }
}
