package com.lordara.cryptox.spec;

import java.math.BigInteger;

/**
 * The JCE-X form of javax.crypto.spec.DHParameterSpec; AutoJCE.toJCEX turns the javax form into this one.
 */
public class DHParameterSpec extends javax.crypto.spec.DHParameterSpec
{
    public DHParameterSpec(BigInteger p, BigInteger g)
    {
        super(p, g);
    }

    public DHParameterSpec(BigInteger p, BigInteger g, int l)
    {
        super(p, g, l);
    }
}
