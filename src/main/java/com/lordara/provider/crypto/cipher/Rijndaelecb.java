package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.NoSuchPaddingException;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * AES in ECB mode, PKCS#5 padding unless set otherwise.
 */
public class Rijndaelecb extends ECBWrapper
{
    public Rijndaelecb() throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException
    {
        super(Cipher.getInstance("AES", LordaraProvider.NAME));
        engineSetPadding("PKCS5Padding");
    }
}
