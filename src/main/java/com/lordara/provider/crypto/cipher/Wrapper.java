package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.CipherSpi;
import com.lordara.cryptox.NoSuchPaddingException;
import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.provider.AutoJCE;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

/**
 * Base of the modes of operation: a block cipher engine (the delegation cipher, ECB without
 * padding) is driven block by block, chained through the IV.
 */
public abstract class Wrapper extends CipherSpi
{
    protected Cipher delegationCipher;
    protected int blockSize;
    protected int cipherMode;
    /**
     * The chaining value; it changes as blocks are processed.
     */
    protected byte[] iv;
    /**
     * The IV given at init; iv is set back to it after each doFinal.
     */
    protected byte[] originalIV;
    protected SecureRandom random;
    protected AlgorithmParameterSpec parameters;

    public Wrapper(Cipher cipher)
    {
        delegationCipher = cipher;
    }

    protected void _engineInit(int opmode, Key key, AlgorithmParameterSpec params,
        SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        cipherMode = opmode;
        this.random = random;
        params = (AlgorithmParameterSpec)AutoJCE.toJCEX(params);

        if (params instanceof javax.crypto.spec.RC2ParameterSpec) {
            // the engine takes the effective key bits, the mode takes the IV
            delegationCipher.init(opmode, key, new com.lordara.cryptox.spec.RC2ParameterSpec(
                ((javax.crypto.spec.RC2ParameterSpec)params).getEffectiveKeyBits()), random);
        } else {
            delegationCipher.init(opmode, key, random);
        }
        blockSize = delegationCipher.getBlockSize();

        byte[] given = null;
        if (params instanceof javax.crypto.spec.IvParameterSpec) {
            given = ((javax.crypto.spec.IvParameterSpec)params).getIV();
        } else if (params instanceof javax.crypto.spec.RC2ParameterSpec) {
            given = ((javax.crypto.spec.RC2ParameterSpec)params).getIV();
        } else if (params != null) {
            throw new InvalidAlgorithmParameterException(
                "IvParameterSpec expected: " + params.getClass().getName());
        }

        if (given != null) {
            if (given.length < blockSize)
                throw new InvalidAlgorithmParameterException("IV shorter than the block size");
            iv = new byte[blockSize];
            System.arraycopy(given, 0, iv, 0, blockSize);
        } else if (this instanceof ECBWrapper) {
            iv = null;
        } else if (opmode == Cipher.ENCRYPT_MODE) {
            iv = new byte[blockSize];
            (random != null ? random : new SecureRandom()).nextBytes(iv);
        } else {
            throw new InvalidAlgorithmParameterException("IV required for decryption");
        }
        originalIV = iv == null ? null : iv.clone();
        parameters = iv == null ? null : new IvParameterSpec(iv);
    }

    protected void _engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException
    {
        try {
            _engineInit(opmode, key, (AlgorithmParameterSpec)null, random);
        } catch (InvalidAlgorithmParameterException e) {
            throw new InvalidKeyException(e.getMessage());
        }
    }

    protected void _engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
        throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        AlgorithmParameterSpec spec = null;
        if (params != null) {
            try {
                spec = params.getParameterSpec(javax.crypto.spec.IvParameterSpec.class);
            } catch (InvalidParameterSpecException e) {
                throw new InvalidAlgorithmParameterException(e.getMessage());
            }
        }
        _engineInit(opmode, key, spec, random);
    }

    protected int _engineGetBlockSize()
    {
        return blockSize;
    }

    protected byte[] _engineGetIV()
    {
        return originalIV == null ? null : originalIV.clone();
    }

    protected AlgorithmParameters _engineGetParameters()
    {
        return null;
    }

    protected int _engineGetOutputSize(int inputLen)
    {
        return inputLen;
    }

    protected int _engineGetKeySize(Key key) throws InvalidKeyException
    {
        return key.getEncoded().length << 3;
    }

    protected void _engineSetMode(String mode) throws NoSuchAlgorithmException
    {
        throw new NoSuchAlgorithmException("mode cannot be changed: " + mode);
    }

    protected void _engineSetPadding(String padding) throws NoSuchPaddingException
    {
        if (padding != null && !padding.equalsIgnoreCase("NoPadding") && padding.length() > 0)
            throw new NoSuchPaddingException("This is NoPadding mode. Cannot change to " + padding);
    }
}
