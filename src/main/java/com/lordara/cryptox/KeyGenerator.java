package com.lordara.cryptox;

import com.lordara.provider.crypto.LordaraProvider;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Generates secret keys of the JCE-X API.
 */
public class KeyGenerator
{
    private KeyGeneratorSpi spi;
    private Provider provider;
    private String algorithm;

    protected KeyGenerator(KeyGeneratorSpi spi, Provider provider, String algorithm)
    {
        this.spi = spi;
        this.provider = provider;
        this.algorithm = algorithm;
    }

    public static final KeyGenerator getInstance(String algorithm) throws NoSuchAlgorithmException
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

    public static final KeyGenerator getInstance(String algorithm, String provider)
        throws NoSuchAlgorithmException, NoSuchProviderException
    {
        Provider p = Security.getProvider(provider);
        if (p == null) throw new NoSuchProviderException(algorithm + " for " + provider);
        return getInstance(algorithm, p);
    }

    public static final KeyGenerator getInstance(String algorithm, Provider provider)
        throws NoSuchAlgorithmException
    {
        KeyGeneratorSpi spi = (KeyGeneratorSpi)LordaraProvider.getImplementation(
            algorithm, "KeyGenerator", provider);
        return new KeyGenerator(spi, provider, algorithm);
    }

    public final String getAlgorithm()
    {
        return algorithm;
    }

    public final Provider getProvider()
    {
        return provider;
    }

    public final void init(SecureRandom random)
    {
        spi.engineInit(random);
    }

    public final void init(int keySize)
    {
        spi.engineInit(keySize, null);
    }

    public final void init(int keySize, SecureRandom random)
    {
        spi.engineInit(keySize, random);
    }

    public final void init(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException
    {
        spi.engineInit(params, null);
    }

    public final SecretKey generateKey()
    {
        return (SecretKey)spi.engineGenerateKey();
    }
}
