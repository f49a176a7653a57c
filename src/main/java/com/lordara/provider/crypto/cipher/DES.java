package com.lordara.provider.crypto.cipher;

/**
 * DES block cipher, ECB without padding; the platform does the rounds.
 */
public class DES extends PlatformBlockCipher
{
    public DES()
    {
        super("DES", 8);
    }
}
