package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.NoSuchPaddingException;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * DES-EDE in CBC mode, PKCS#5 padding unless set otherwise.
 */
public class DESedecbc extends CBCWrapper
{
    public DESedecbc() throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException
    {
        super(Cipher.getInstance("DESede", LordaraProvider.NAME));
        engineSetPadding("PKCS5Padding");
    }
}
