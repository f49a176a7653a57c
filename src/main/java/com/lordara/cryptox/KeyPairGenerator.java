package com.lordara.cryptox;

import com.lordara.provider.crypto.LordaraProvider;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Key pair generator of the JCE-X API; a java.security.KeyPairGenerator too. Generators either
 * override the public methods or implement the _ methods they hand on to.
 */
public abstract class KeyPairGenerator extends java.security.KeyPairGenerator
{
    protected KeyPairGenerator(String algorithm)
    {
        super(algorithm);
    }

    public static KeyPairGenerator getInstance(String algorithm) throws NoSuchAlgorithmException
    {
        Provider[] p = Security.getProviders();
        for (int i = 0; i < p.length; i++) {
            try {
                return getInstance(algorithm, p[i]);
            } catch (Exception e) {
                // the next provider may have it
            }
        }
        throw new NoSuchAlgorithmException(algorithm);
    }

    public static KeyPairGenerator getInstance(String algorithm, String provider)
        throws NoSuchAlgorithmException, NoSuchProviderException
    {
        Provider p = Security.getProvider(provider);
        if (p == null) throw new NoSuchProviderException(algorithm + " for " + provider);
        return getInstance(algorithm, p);
    }

    public static KeyPairGenerator getInstance(String algorithm, Provider provider)
        throws NoSuchAlgorithmException
    {
        return (KeyPairGenerator)LordaraProvider.getImplementation(algorithm, "KeyPairGenerator",
            provider);
    }

    public KeyPair generateKeyPair()
    {
        return _generateKeyPair();
    }

    /**
     * Leaves the random source to the generator (the platform's default would be refused in
     * KS X mode).
     */
    public void initialize(int keysize)
    {
        initialize(keysize, null);
    }

    public void initialize(int keysize, SecureRandom random)
    {
        _initialize(keysize, random);
    }

    public void initialize(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException
    {
        _initialize(params, random);
    }

    protected KeyPair _generateKeyPair()
    {
        throw new UnsupportedOperationException("generateKeyPair");
    }

    protected void _initialize(int keysize, SecureRandom random)
    {
        throw new UnsupportedOperationException("initialize(int)");
    }

    protected void _initialize(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException
    {
        throw new InvalidAlgorithmParameterException("not supported");
    }
}
