package com.lordara.provider.crypto.cipher;

import com.lordara.provider.crypto.PlatformEngine;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.SecretKeySpec;

/**
 * A block cipher whose single-block transformation the platform does (ECB without padding).
 */
abstract class PlatformBlockCipher extends BlockCipher
{
    private final String algorithm;
    private javax.crypto.Cipher enc;
    private javax.crypto.Cipher dec;

    PlatformBlockCipher(String algorithm, int blockSize)
    {
        this.algorithm = algorithm;
        setBlockSize(blockSize);
    }

    /**
     * Parameters for the platform cipher besides the key (RC2's effective key bits), or null.
     */
    protected AlgorithmParameterSpec platformParameters()
    {
        return null;
    }

    protected void setKey(Key key) throws InvalidKeyException
    {
        byte[] k = key.getEncoded();
        if (k == null) throw new InvalidKeyException("key has no encoding");
        SecretKeySpec spec = new SecretKeySpec(k, algorithm);
        try {
            enc = PlatformEngine.cipher(algorithm + "/ECB/NoPadding");
            dec = PlatformEngine.cipher(algorithm + "/ECB/NoPadding");
            AlgorithmParameterSpec p = platformParameters();
            if (p == null) {
                enc.init(javax.crypto.Cipher.ENCRYPT_MODE, spec);
                dec.init(javax.crypto.Cipher.DECRYPT_MODE, spec);
            } else {
                enc.init(javax.crypto.Cipher.ENCRYPT_MODE, spec, p);
                dec.init(javax.crypto.Cipher.DECRYPT_MODE, spec, p);
            }
        } catch (InvalidKeyException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidKeyException(algorithm + ": " + e.getMessage());
        }
    }

    private int run(javax.crypto.Cipher c, byte[] in, int inOff, byte[] out, int outOff)
    {
        try {
            return c.update(in, inOff, blockSize, out, outOff);
        } catch (javax.crypto.ShortBufferException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    protected int encryptBlock(byte[] input, int inputOffset, int len, byte[] output,
        int outOffset)
    {
        return run(enc, input, inputOffset, output, outOffset);
    }

    protected int decryptBlock(byte[] input, int inputOffset, int len, byte[] output,
        int outOffset)
    {
        return run(dec, input, inputOffset, output, outOffset);
    }
}
