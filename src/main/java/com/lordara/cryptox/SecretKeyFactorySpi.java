package com.lordara.cryptox;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * Service interface of {@link SecretKeyFactory}; a javax.crypto.SecretKeyFactorySpi too.
 * The X methods give JCE-X keys; the javax methods hand on to them for JCE-X keys.
 */
public abstract class SecretKeyFactorySpi extends javax.crypto.SecretKeyFactorySpi
{
    protected SecretKey engineGenerateSecretX(KeySpec keySpec) throws InvalidKeySpecException
    {
        javax.crypto.SecretKey key = engineGenerateSecret(keySpec);
        if (!(key instanceof SecretKey))
            throw new InvalidKeySpecException("not a JCE-X key: " + key.getClass().getName());
        return (SecretKey)key;
    }

    protected KeySpec engineGetKeySpec(SecretKey key, Class keySpec) throws InvalidKeySpecException
    {
        throw new InvalidKeySpecException("not supported");
    }

    protected KeySpec engineGetKeySpec(javax.crypto.SecretKey key, Class keySpec)
        throws InvalidKeySpecException
    {
        if (key instanceof SecretKey) return engineGetKeySpec((SecretKey)key, keySpec);
        throw new InvalidKeySpecException("not a JCE-X key");
    }

    protected SecretKey engineTranslateKeyX(SecretKey key) throws InvalidKeyException
    {
        throw new InvalidKeyException("not supported");
    }

    protected javax.crypto.SecretKey engineTranslateKey(javax.crypto.SecretKey key)
        throws InvalidKeyException
    {
        if (key instanceof SecretKey) return engineTranslateKeyX((SecretKey)key);
        throw new InvalidKeyException("not a JCE-X key");
    }
}
