package com.lordara.provider.crypto.interfaces;

import java.math.BigInteger;

/**
 * KCDSA domain parameters: the prime p, the subgroup order q and the generator g.
 */
public interface KCDSAParams
{
    public BigInteger getP();

    public BigInteger getQ();

    public BigInteger getG();
}
