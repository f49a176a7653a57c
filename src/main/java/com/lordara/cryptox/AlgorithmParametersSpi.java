package com.lordara.cryptox;

import java.io.IOException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

/**
 * Algorithm parameters service interface of the JCE-X API; a
 * java.security.AlgorithmParametersSpi too. Each engineX method hands on to _engineX, unless
 * the parameters override engineX themselves.
 */
public abstract class AlgorithmParametersSpi extends java.security.AlgorithmParametersSpi
{
    protected void engineInit(AlgorithmParameterSpec paramSpec) throws InvalidParameterSpecException
    {
        _engineInit(paramSpec);
    }

    protected void engineInit(byte[] params) throws IOException
    {
        _engineInit(params);
    }

    protected void engineInit(byte[] params, String format) throws IOException
    {
        _engineInit(params, format);
    }

    protected AlgorithmParameterSpec engineGetParameterSpec(Class paramSpec)
        throws InvalidParameterSpecException
    {
        return _engineGetParameterSpec(paramSpec);
    }

    protected byte[] engineGetEncoded() throws IOException
    {
        return _engineGetEncoded();
    }

    protected byte[] engineGetEncoded(String format) throws IOException
    {
        return _engineGetEncoded(format);
    }

    protected String engineToString()
    {
        return _engineToString();
    }

    protected void _engineInit(AlgorithmParameterSpec paramSpec) throws InvalidParameterSpecException
    {
        throw new InvalidParameterSpecException("not supported");
    }

    protected void _engineInit(byte[] params) throws IOException
    {
        throw new IOException("not supported");
    }

    protected void _engineInit(byte[] params, String format) throws IOException
    {
        _engineInit(params);
    }

    protected AlgorithmParameterSpec _engineGetParameterSpec(Class paramSpec)
        throws InvalidParameterSpecException
    {
        throw new InvalidParameterSpecException("not supported");
    }

    protected byte[] _engineGetEncoded() throws IOException
    {
        throw new IOException("not supported");
    }

    protected byte[] _engineGetEncoded(String format) throws IOException
    {
        return _engineGetEncoded();
    }

    protected String _engineToString()
    {
        return getClass().getName();
    }
}
