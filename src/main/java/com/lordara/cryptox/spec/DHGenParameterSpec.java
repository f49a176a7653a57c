package com.lordara.cryptox.spec;


/**
 * The JCE-X form of javax.crypto.spec.DHGenParameterSpec; AutoJCE.toJCEX turns the javax form into this one.
 */
public class DHGenParameterSpec extends javax.crypto.spec.DHGenParameterSpec
{
    public DHGenParameterSpec(int primeSize, int exponentSize)
    {
        super(primeSize, exponentSize);
    }
}
