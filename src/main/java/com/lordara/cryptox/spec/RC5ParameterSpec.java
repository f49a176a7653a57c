package com.lordara.cryptox.spec;


/**
 * The JCE-X form of javax.crypto.spec.RC5ParameterSpec; AutoJCE.toJCEX turns the javax form into this one.
 */
public class RC5ParameterSpec extends javax.crypto.spec.RC5ParameterSpec
{
    public RC5ParameterSpec(int version, int rounds, int wordSize)
    {
        super(version, rounds, wordSize);
    }

    public RC5ParameterSpec(int version, int rounds, int wordSize, byte[] iv)
    {
        super(version, rounds, wordSize, iv);
    }
}
