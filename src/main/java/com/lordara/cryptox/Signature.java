package com.lordara.cryptox;

import com.lordara.provider.crypto.LordaraProvider;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Signature of the JCE-X API; a java.security.Signature too. Each engineX method hands on to
 * the _engineX method, unless the signature overrides engineX itself.
 */
public abstract class Signature extends java.security.Signature
{
    protected Signature(String algorithm)
    {
        super(algorithm);
    }

    public static Signature getInstance(String algorithm) throws NoSuchAlgorithmException
    {
        Provider[] p = Security.getProviders();
        for (int i = 0; i < p.length; i++) {
            try {
                return getInstance(algorithm, p[i]);
            } catch (Exception e) {
                // the next provider may have it
            }
        }
        throw new NoSuchAlgorithmException(algorithm);
    }

    public static Signature getInstance(String algorithm, String provider)
        throws NoSuchAlgorithmException, NoSuchProviderException
    {
        Provider p = Security.getProvider(provider);
        if (p == null) throw new NoSuchProviderException(algorithm + " for " + provider);
        return getInstance(algorithm, p);
    }

    public static Signature getInstance(String algorithm, Provider provider)
        throws NoSuchAlgorithmException
    {
        return (Signature)LordaraProvider.getImplementation(algorithm, "Signature", provider);
    }

    protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException
    {
        _engineInitVerify(publicKey);
    }

    protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException
    {
        _engineInitSign(privateKey);
    }

    protected void engineInitSign(PrivateKey privateKey, SecureRandom random)
        throws InvalidKeyException
    {
        _engineInitSign(privateKey, random);
    }

    protected void engineUpdate(byte b) throws SignatureException
    {
        _engineUpdate(b);
    }

    protected void engineUpdate(byte[] b, int off, int len) throws SignatureException
    {
        _engineUpdate(b, off, len);
    }

    protected byte[] engineSign() throws SignatureException
    {
        return _engineSign();
    }

    protected int engineSign(byte[] outbuf, int offset, int len) throws SignatureException
    {
        return _engineSign(outbuf, offset, len);
    }

    protected boolean engineVerify(byte[] sigBytes) throws SignatureException
    {
        return _engineVerify(sigBytes);
    }

    protected void engineSetParameter(String param, Object value) throws InvalidParameterException
    {
        _engineSetParameter(param, value);
    }

    protected void engineSetParameter(AlgorithmParameterSpec params)
        throws InvalidAlgorithmParameterException
    {
        _engineSetParameter(params);
    }

    protected Object engineGetParameter(String param) throws InvalidParameterException
    {
        return _engineGetParameter(param);
    }

    protected void _engineInitVerify(PublicKey publicKey) throws InvalidKeyException
    {
        throw new UnsupportedOperationException("initVerify");
    }

    protected void _engineInitSign(PrivateKey privateKey) throws InvalidKeyException
    {
        throw new UnsupportedOperationException("initSign");
    }

    protected void _engineInitSign(PrivateKey privateKey, SecureRandom random)
        throws InvalidKeyException
    {
        this.appRandom = random;
        _engineInitSign(privateKey);
    }

    protected void _engineUpdate(byte b) throws SignatureException
    {
        throw new UnsupportedOperationException("update");
    }

    protected void _engineUpdate(byte[] b, int off, int len) throws SignatureException
    {
        throw new UnsupportedOperationException("update");
    }

    protected byte[] _engineSign() throws SignatureException
    {
        throw new UnsupportedOperationException("sign");
    }

    protected int _engineSign(byte[] outbuf, int offset, int len) throws SignatureException
    {
        byte[] sig = _engineSign();
        if (len < sig.length) throw new SignatureException("partial signatures not returned");
        if (outbuf.length - offset < sig.length) throw new SignatureException("buffer too short");
        System.arraycopy(sig, 0, outbuf, offset, sig.length);
        return sig.length;
    }

    protected boolean _engineVerify(byte[] sigBytes) throws SignatureException
    {
        throw new UnsupportedOperationException("verify");
    }

    protected void _engineSetParameter(String param, Object value) throws InvalidParameterException
    {
        throw new InvalidParameterException("not supported: " + param);
    }

    protected void _engineSetParameter(AlgorithmParameterSpec params)
        throws InvalidAlgorithmParameterException
    {
        throw new InvalidAlgorithmParameterException("not supported");
    }

    protected Object _engineGetParameter(String param) throws InvalidParameterException
    {
        throw new InvalidParameterException("not supported: " + param);
    }
}
