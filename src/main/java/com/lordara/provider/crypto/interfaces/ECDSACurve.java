package com.lordara.provider.crypto.interfaces;

import java.math.BigInteger;

/**
 * A named elliptic curve over a prime field.
 */
public interface ECDSACurve
{
    public String getName();

    public String getOID();

    public BigInteger getPrime();

    public BigInteger getA();

    public BigInteger getB();

    public BigInteger getGx();

    public BigInteger getGy();

    public BigInteger getOrder();

    public BigInteger getCofactor();

    public BigInteger getSeed();
}
