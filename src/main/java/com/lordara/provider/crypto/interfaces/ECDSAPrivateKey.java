package com.lordara.provider.crypto.interfaces;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * An ECDSA private key: the scalar d.
 */
public interface ECDSAPrivateKey extends PrivateKey
{
    public ECDSAParams getParams();

    public BigInteger getD();
}
