package com.lordara.provider.crypto.cipher;

import java.security.InvalidKeyException;
import java.security.Key;

import org.spongycastle.crypto.engines.SEEDEngine;
import org.spongycastle.crypto.params.KeyParameter;

/**
 * SEED block cipher (KISA, RFC 4269): 128-bit blocks and keys, ECB without padding. The round
 * function is Spongy Castle's SEEDEngine.
 */
public class SEED extends BlockCipher
{
    protected static final int BLOCK_SIZE = 16;

    private SEEDEngine encEngine;
    private SEEDEngine decEngine;

    public SEED()
    {
        setBlockSize(BLOCK_SIZE);
    }

    /**
     * Encrypts one block with the given 16-byte key.
     */
    public static void encrypt(byte[] key, byte[] in, int inOff, byte[] out, int outOff)
    {
        SEEDEngine e = new SEEDEngine();
        e.init(true, new KeyParameter(key));
        e.processBlock(in, inOff, out, outOff);
    }

    protected int _engineGetKeySize(Key key) throws InvalidKeyException
    {
        if (key.getEncoded().length != 16) throw new InvalidKeyException("SEED key must be 16 bytes");
        return 128;
    }

    protected void setKey(Key key) throws InvalidKeyException
    {
        byte[] k = key.getEncoded();
        if (k == null || k.length != 16)
            throw new InvalidKeyException("SEED key must be 16 bytes");
        encEngine = new SEEDEngine();
        encEngine.init(true, new KeyParameter(k));
        decEngine = new SEEDEngine();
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
