package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.NoSuchPaddingException;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * DES in CBC mode, PKCS#5 padding unless set otherwise.
 */
public class DEScbc extends CBCWrapper
{
    public DEScbc() throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException
    {
        super(Cipher.getInstance("DES", LordaraProvider.NAME));
        engineSetPadding("PKCS5Padding");
    }
}
