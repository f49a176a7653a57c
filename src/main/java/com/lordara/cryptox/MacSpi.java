package com.lordara.cryptox;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Service interface of {@link Mac}; a javax.crypto.MacSpi too. Each engineX method hands on
 * to the _engineX method that the engines implement.
 */
public abstract class MacSpi extends javax.crypto.MacSpi
{
    protected int engineGetMacLength()
    {
        return _engineGetMacLength();
    }

    protected void engineInit(Key key, AlgorithmParameterSpec params)
        throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        _engineInit(key, params);
    }

    protected void engineUpdate(byte input)
    {
        _engineUpdate(input);
    }

    protected void engineUpdate(byte[] input, int offset, int len)
    {
        _engineUpdate(input, offset, len);
    }

    protected byte[] engineDoFinal()
    {
        return _engineDoFinal();
    }

    protected void engineReset()
    {
        _engineReset();
    }

    protected abstract int _engineGetMacLength();

    protected abstract void _engineInit(Key key, AlgorithmParameterSpec params)
        throws InvalidKeyException, InvalidAlgorithmParameterException;

    protected abstract void _engineUpdate(byte input);

    protected abstract void _engineUpdate(byte[] input, int offset, int len);

    protected abstract byte[] _engineDoFinal();

    protected abstract void _engineReset();
}
