package com.lordara.cryptox.spec;


/**
 * The JCE-X form of javax.crypto.spec.PBEParameterSpec; AutoJCE.toJCEX turns the javax form into this one.
 */
public class PBEParameterSpec extends javax.crypto.spec.PBEParameterSpec
{
    public PBEParameterSpec(byte[] salt, int iterationCount)
    {
        super(salt, iterationCount);
    }
}
