package com.lordara.cryptox;

import com.lordara.provider.crypto.LordaraProvider;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Message authentication code of the JCE-X API; engines are found as for {@link Cipher}.
 */
public class Mac
{
    private MacSpi macSpi;
    private Provider provider;
    private String algorithm;
    private boolean isInit;

    protected Mac(MacSpi macSpi, Provider provider, String algorithm)
    {
        this.macSpi = macSpi;
        this.provider = provider;
        this.algorithm = algorithm;
    }

    public static final Mac getInstance(String algorithm) throws NoSuchAlgorithmException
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

    public static final Mac getInstance(String algorithm, String provider)
        throws NoSuchAlgorithmException, NoSuchProviderException
    {
        Provider p = Security.getProvider(provider);
        if (p == null) throw new NoSuchProviderException(algorithm + " for " + provider);
        return getInstance(algorithm, p);
    }

    public static final Mac getInstance(String algorithm, Provider provider)
        throws NoSuchAlgorithmException
    {
        MacSpi spi = (MacSpi)LordaraProvider.getImplementation(algorithm, "Mac", provider);
        return new Mac(spi, provider, algorithm);
    }

    public final String getAlgorithm()
    {
        return algorithm;
    }

    public final Provider getProvider()
    {
        return provider;
    }

    public final int getMacLength()
    {
        return macSpi.engineGetMacLength();
    }

    public final void init(Key key) throws InvalidKeyException
    {
        try {
            macSpi.engineInit(key, null);
        } catch (InvalidAlgorithmParameterException e) {
            throw new InvalidKeyException(e.getMessage());
        }
        isInit = true;
    }

    public final void init(Key key, AlgorithmParameterSpec params)
        throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        macSpi.engineInit(key, params);
        isInit = true;
    }

    private void checkInit()
    {
        if (!isInit) throw new IllegalStateException("MAC not initialized");
    }

    public final void update(byte input) throws IllegalStateException
    {
        checkInit();
        macSpi.engineUpdate(input);
    }

    public final void update(byte[] input) throws IllegalStateException
    {
        checkInit();
        if (input != null) macSpi.engineUpdate(input, 0, input.length);
    }

    public final void update(byte[] input, int offset, int len) throws IllegalStateException
    {
        checkInit();
        macSpi.engineUpdate(input, offset, len);
    }

    public final byte[] doFinal() throws IllegalStateException
    {
        checkInit();
        return macSpi.engineDoFinal();
    }

    public final byte[] doFinal(byte[] input) throws IllegalStateException
    {
        update(input);
        return doFinal();
    }

    public final void reset()
    {
        macSpi.engineReset();
    }
}
