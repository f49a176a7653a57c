package com.lordara.provider.crypto.interfaces;

import java.math.BigInteger;

/**
 * ECDSA domain parameters: curve coefficients a and b, base point (Gx, Gy) and its order.
 */
public interface ECDSAParams
{
    public BigInteger getA();

    public BigInteger getB();

    public BigInteger getGx();

    public BigInteger getGy();

    public BigInteger getOrder();
}
