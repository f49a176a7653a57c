package com.lordara.provider.pkcs.pkcs5;

import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.Zeroizable;

/**
 * A password as key material for password-based encryption (PKCS#5): the password bytes.
 */
public class PBEKey implements SecretKey, Zeroizable
{
    private byte[] key;

    public PBEKey(byte[] key)
    {
        this.key = key.clone();
    }

    public String getAlgorithm()
    {
        return "PBE";
    }

    public String getFormat()
    {
        return "RAW";
    }

    public byte[] getEncoded()
    {
        return key.clone();
    }

    public void zeroize()
    {
        for (int i = 0; i < key.length; i++) key[i] = 0;
    }
}
