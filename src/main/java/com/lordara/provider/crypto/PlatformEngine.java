package com.lordara.provider.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

/**
 * Finds the platform's own engines (never this provider's) for the primitives that the
 * platform already does: SHA, AES, DES, RC2, and the RSA and DSA key encodings.
 */
public final class PlatformEngine
{
    private PlatformEngine()
    {
    }

    public static MessageDigest digest(String algorithm) throws NoSuchAlgorithmException
    {
        Provider[] p = Security.getProviders();
        for (int i = 0; i < p.length; i++) {
            if (LordaraProvider.NAME.equals(p[i].getName())) continue;
            try {
                return MessageDigest.getInstance(algorithm, p[i]);
            } catch (NoSuchAlgorithmException e) {
                // try the next provider
            }
        }
        throw new NoSuchAlgorithmException(algorithm);
    }

    public static java.security.KeyFactory keyFactory(String algorithm)
        throws NoSuchAlgorithmException
    {
        Provider[] p = Security.getProviders();
        for (int i = 0; i < p.length; i++) {
            if (LordaraProvider.NAME.equals(p[i].getName())) continue;
            try {
                return java.security.KeyFactory.getInstance(algorithm, p[i]);
            } catch (NoSuchAlgorithmException e) {
                // try the next provider
            }
        }
        throw new NoSuchAlgorithmException(algorithm);
    }

    public static javax.crypto.Cipher cipher(String transformation) throws NoSuchAlgorithmException
    {
        Provider[] p = Security.getProviders();
        for (int i = 0; i < p.length; i++) {
            if (LordaraProvider.NAME.equals(p[i].getName())) continue;
            try {
                return javax.crypto.Cipher.getInstance(transformation, p[i]);
            } catch (Exception e) {
                // try the next provider
            }
        }
        throw new NoSuchAlgorithmException(transformation);
    }
}
