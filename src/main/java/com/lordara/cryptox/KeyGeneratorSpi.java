package com.lordara.cryptox;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Service interface of {@link KeyGenerator}; a javax.crypto.KeyGeneratorSpi too.
 */
public abstract class KeyGeneratorSpi extends javax.crypto.KeyGeneratorSpi
{
    protected javax.crypto.SecretKey engineGenerateKey()
    {
        return _engineGenerateKey();
    }

    protected void engineInit(SecureRandom random)
    {
        _engineInit(random);
    }

    protected void engineInit(int keySize, SecureRandom random)
    {
        _engineInit(keySize, random);
    }

    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException
    {
        _engineInit(params, random);
    }

    protected abstract javax.crypto.SecretKey _engineGenerateKey();

    protected abstract void _engineInit(SecureRandom random);

    protected abstract void _engineInit(int keySize, SecureRandom random);

    protected abstract void _engineInit(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException;
}
