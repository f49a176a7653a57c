package com.lordara.cryptox;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * Key factory service interface of the JCE-X API; a java.security.KeyFactorySpi too.
 */
public abstract class KeyFactorySpi extends java.security.KeyFactorySpi
{
    protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException
    {
        return _engineGeneratePublic(keySpec);
    }

    protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException
    {
        return _engineGeneratePrivate(keySpec);
    }

    protected KeySpec engineGetKeySpec(Key key, Class keySpec) throws InvalidKeySpecException
    {
        return _engineGetKeySpec(key, keySpec);
    }

    protected Key engineTranslateKey(Key key) throws InvalidKeyException
    {
        return _engineTranslateKey(key);
    }

    protected PublicKey _engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException
    {
        throw new InvalidKeySpecException("not supported");
    }

    protected PrivateKey _engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException
    {
        throw new InvalidKeySpecException("not supported");
    }

    protected KeySpec _engineGetKeySpec(Key key, Class keySpec) throws InvalidKeySpecException
    {
        throw new InvalidKeySpecException("not supported");
    }

    protected Key _engineTranslateKey(Key key) throws InvalidKeyException
    {
        throw new InvalidKeyException("not supported");
    }
}
