package com.lordara.provider.crypto.cipher;

/**
 * Rijndael (AES) block cipher, ECB without padding; the platform does the rounds.
 */
public class Rijndael extends PlatformBlockCipher
{
    public Rijndael()
    {
        super("AES", 16);
    }
}
