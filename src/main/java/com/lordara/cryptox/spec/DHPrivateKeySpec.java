package com.lordara.cryptox.spec;

import java.math.BigInteger;

/**
 * The JCE-X form of javax.crypto.spec.DHPrivateKeySpec; AutoJCE.toJCEX turns the javax form into this one.
 */
public class DHPrivateKeySpec extends javax.crypto.spec.DHPrivateKeySpec
{
    public DHPrivateKeySpec(BigInteger x, BigInteger p, BigInteger g)
    {
        super(x, p, g);
    }
}
