package com.lordara.cryptox;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Service interface of {@link Cipher}. It is a javax.crypto.CipherSpi too, so the same engine
 * serves javax.crypto.Cipher; each engineX method hands on to the _engineX method that the
 * engines implement.
 */
public abstract class CipherSpi extends javax.crypto.CipherSpi
{
    protected void engineSetMode(String mode) throws NoSuchAlgorithmException
    {
        _engineSetMode(mode);
    }

    protected void engineSetPadding(String padding) throws NoSuchPaddingException
    {
        _engineSetPadding(padding);
    }

    protected int engineGetBlockSize()
    {
        return _engineGetBlockSize();
    }

    protected int engineGetOutputSize(int inputLen)
    {
        return _engineGetOutputSize(inputLen);
    }

    protected byte[] engineGetIV()
    {
        return _engineGetIV();
    }

    protected AlgorithmParameters engineGetParameters()
    {
        return _engineGetParameters();
    }

    protected int engineGetKeySize(Key key) throws InvalidKeyException
    {
        return _engineGetKeySize(key);
    }

    protected void engineInit(int opmode, Key key, SecureRandom random)
        throws InvalidKeyException
    {
        _engineInit(opmode, key, random);
    }

    protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params,
        SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        _engineInit(opmode, key, params, random);
    }

    protected void engineInit(int opmode, Key key, AlgorithmParameters params,
        SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        _engineInit(opmode, key, params, random);
    }

    protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen)
    {
        return _engineUpdate(input, inputOffset, inputLen);
    }

    protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output,
        int outputOffset) throws javax.crypto.ShortBufferException
    {
        return _engineUpdate(input, inputOffset, inputLen, output, outputOffset);
    }

    protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
        throws IllegalBlockSizeException, BadPaddingException
    {
        return _engineDoFinal(input, inputOffset, inputLen);
    }

    protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output,
        int outputOffset) throws javax.crypto.ShortBufferException, IllegalBlockSizeException,
        BadPaddingException
    {
        return _engineDoFinal(input, inputOffset, inputLen, output, outputOffset);
    }

    protected byte[] engineWrap(Key key) throws IllegalBlockSizeException, InvalidKeyException
    {
        return _engineWrap(key);
    }

    protected Key engineUnwrap(byte[] wrappedKey, String wrappedKeyAlgorithm, int wrappedKeyType)
        throws InvalidKeyException, NoSuchAlgorithmException
    {
        return _engineUnwrap(wrappedKey, wrappedKeyAlgorithm, wrappedKeyType);
    }

    protected abstract void _engineSetMode(String mode) throws NoSuchAlgorithmException;

    protected abstract void _engineSetPadding(String padding) throws NoSuchPaddingException;

    protected abstract int _engineGetBlockSize();

    protected abstract int _engineGetOutputSize(int inputLen);

    protected abstract byte[] _engineGetIV();

    protected abstract AlgorithmParameters _engineGetParameters();

    protected int _engineGetKeySize(Key key) throws InvalidKeyException
    {
        throw new UnsupportedOperationException("key size not known");
    }

    protected abstract void _engineInit(int opmode, Key key, SecureRandom random)
        throws InvalidKeyException;

    protected abstract void _engineInit(int opmode, Key key, AlgorithmParameterSpec params,
        SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException;

    protected abstract void _engineInit(int opmode, Key key, AlgorithmParameters params,
        SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException;

    protected abstract byte[] _engineUpdate(byte[] input, int inputOffset, int inputLen);

    protected abstract int _engineUpdate(byte[] input, int inputOffset, int inputLen,
        byte[] output, int outputOffset) throws javax.crypto.ShortBufferException;

    protected abstract byte[] _engineDoFinal(byte[] input, int inputOffset, int inputLen)
        throws IllegalBlockSizeException, BadPaddingException;

    protected abstract int _engineDoFinal(byte[] input, int inputOffset, int inputLen,
        byte[] output, int outputOffset)
        throws javax.crypto.ShortBufferException, IllegalBlockSizeException, BadPaddingException;

    protected byte[] _engineWrap(Key key) throws IllegalBlockSizeException, InvalidKeyException
    {
        throw new UnsupportedOperationException("wrap not supported");
    }

    protected Key _engineUnwrap(byte[] wrappedKey, String wrappedKeyAlgorithm, int wrappedKeyType)
        throws InvalidKeyException, NoSuchAlgorithmException
    {
        throw new UnsupportedOperationException("unwrap not supported");
    }
}
