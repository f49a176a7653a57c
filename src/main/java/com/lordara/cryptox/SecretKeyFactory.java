package com.lordara.cryptox;

import com.lordara.provider.crypto.LordaraProvider;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * Makes secret keys of the JCE-X API from key specifications.
 */
public class SecretKeyFactory
{
    private SecretKeyFactorySpi spi;
    private Provider provider;
    private String algorithm;

    protected SecretKeyFactory(SecretKeyFactorySpi spi, Provider provider, String algorithm)
    {
        this.spi = spi;
        this.provider = provider;
        this.algorithm = algorithm;
    }

    public static final SecretKeyFactory getInstance(String algorithm)
        throws NoSuchAlgorithmException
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

    public static final SecretKeyFactory getInstance(String algorithm, String provider)
        throws NoSuchAlgorithmException, NoSuchProviderException
    {
        Provider p = Security.getProvider(provider);
        if (p == null) throw new NoSuchProviderException(algorithm + " for " + provider);
        return getInstance(algorithm, p);
    }

    public static final SecretKeyFactory getInstance(String algorithm, Provider provider)
        throws NoSuchAlgorithmException
    {
        SecretKeyFactorySpi spi = (SecretKeyFactorySpi)LordaraProvider.getImplementation(
            algorithm, "SecretKeyFactory", provider);
        return new SecretKeyFactory(spi, provider, algorithm);
    }

    public final String getAlgorithm()
    {
        return algorithm;
    }

    public final Provider getProvider()
    {
        return provider;
    }

    public final SecretKey generateSecret(KeySpec keySpec) throws InvalidKeySpecException
    {
        return spi.engineGenerateSecretX(keySpec);
    }

    public final KeySpec getKeySpec(SecretKey key, Class keySpec) throws InvalidKeySpecException
    {
        return spi.engineGetKeySpec(key, keySpec);
    }

    public final SecretKey translateKey(SecretKey key) throws InvalidKeyException
    {
        return spi.engineTranslateKeyX(key);
    }
}
