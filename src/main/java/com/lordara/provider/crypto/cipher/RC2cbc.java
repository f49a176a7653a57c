package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.NoSuchPaddingException;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * RC2 in CBC mode, PKCS#5 padding unless set otherwise.
 */
public class RC2cbc extends CBCWrapper
{
    public RC2cbc() throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException
    {
        super(Cipher.getInstance("RC2", LordaraProvider.NAME));
        engineSetPadding("PKCS5Padding");
    }
}
