package com.lordara.cryptox.spec;


/**
 * The JCE-X form of javax.crypto.spec.IvParameterSpec; AutoJCE.toJCEX turns the javax form into this one.
 */
public class IvParameterSpec extends javax.crypto.spec.IvParameterSpec
{
    public IvParameterSpec(byte[] iv)
    {
        super(iv);
    }

    public IvParameterSpec(byte[] iv, int offset, int len)
    {
        super(iv, offset, len);
    }
}
