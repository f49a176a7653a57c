package com.lordara.cryptox.spec;


/**
 * The JCE-X form of javax.crypto.spec.RC2ParameterSpec; AutoJCE.toJCEX turns the javax form into this one.
 */
public class RC2ParameterSpec extends javax.crypto.spec.RC2ParameterSpec
{
    public RC2ParameterSpec(int effectiveKeyBits)
    {
        super(effectiveKeyBits);
    }

    public RC2ParameterSpec(int effectiveKeyBits, byte[] iv)
    {
        super(effectiveKeyBits, iv);
    }
}
