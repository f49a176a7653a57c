package com.lordara.cryptox.spec;

import java.math.BigInteger;

/**
 * The JCE-X form of javax.crypto.spec.DHPublicKeySpec; AutoJCE.toJCEX turns the javax form into this one.
 */
public class DHPublicKeySpec extends javax.crypto.spec.DHPublicKeySpec
{
    public DHPublicKeySpec(BigInteger y, BigInteger p, BigInteger g)
    {
        super(y, p, g);
    }
}
