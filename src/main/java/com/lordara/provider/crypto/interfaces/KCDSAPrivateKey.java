package com.lordara.provider.crypto.interfaces;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * A KCDSA private key x; it keeps its public value y, which signing needs.
 */
public interface KCDSAPrivateKey extends PrivateKey
{
    public KCDSAParams getParams();

    public BigInteger getX();

    public BigInteger getY();
}
