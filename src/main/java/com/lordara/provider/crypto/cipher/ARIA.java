package com.lordara.provider.crypto.cipher;

import java.security.InvalidKeyException;
import java.security.Key;

import org.spongycastle.crypto.engines.ARIAEngine;
import org.spongycastle.crypto.params.KeyParameter;

/**
 * ARIA block cipher (KS X 1213, RFC 5794): 128-bit blocks, 128/192/256-bit keys, ECB without
 * padding. The rounds are Spongy Castle's ARIAEngine.
 */
public class ARIA extends BlockCipher
{
    protected static final int BLOCK_SIZE = 16;

    private ARIAEngine encEngine;
    private ARIAEngine decEngine;

    public ARIA()
    {
        setBlockSize(BLOCK_SIZE);
    }

    protected int _engineGetKeySize(Key key) throws InvalidKeyException
    {
        int n = key.getEncoded().length;
        if (n != 16 && n != 24 && n != 32) throw new InvalidKeyException("bad ARIA key size");
        return n << 3;
    }

    protected void setKey(Key key) throws InvalidKeyException
    {
        byte[] k = key.getEncoded();
        if (k == null || (k.length != 16 && k.length != 24 && k.length != 32))
            throw new InvalidKeyException("ARIA key must be 16, 24 or 32 bytes");
        encEngine = new ARIAEngine();
        encEngine.init(true, new KeyParameter(k));
        decEngine = new ARIAEngine();
        decEngine.init(false, new KeyParameter(k));
    }

    protected int encryptBlock(byte[] input, int inputOffset, int len, byte[] output,
        int outOffset)
    {
        return encEngine.processBlock(input, inputOffset, output, outOffset);
    }

    protected int decryptBlock(byte[] input, int inputOffset, int len, byte[] output,
        int outOffset)
    {
        return decEngine.processBlock(input, inputOffset, output, outOffset);
    }
}
